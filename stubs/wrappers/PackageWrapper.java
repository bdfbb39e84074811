// Stand-in for library code that can't be fetched here; only what this project calls.
package wrappers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

public class PackageWrapper {
    private final Context context;

    private PackageWrapper(Context context) {
        this.context = context;
    }

    public static PackageWrapper from(Context context) {
        return new PackageWrapper(context);
    }

    public boolean isCallerInstantApp() {
        if (Build.VERSION.SDK_INT < 26) return false;
        PackageManager pm = context.getPackageManager();
        String caller = pm.getNameForUid(Binder.getCallingUid());
        return caller != null && pm.isInstantApp(caller);
    }
}
