// Stand-in for library code that can't be fetched here; only what this project calls.
package instantapps;

import android.content.Context;
import android.os.Build;

public class InstantAppCheck {
    public static boolean isInstantApp(Context context) {
        return Build.VERSION.SDK_INT >= 26 && context.getPackageManager().isInstantApp();
    }
}
