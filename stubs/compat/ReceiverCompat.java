// Stand-in for library code that can't be fetched here; only what this project calls.
package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class ReceiverCompat {
    public static Intent register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) return context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        return context.registerReceiver(receiver, filter);
    }
}
