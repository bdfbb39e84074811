// Stand-in for library code that can't be fetched here; only what this project calls.
package threading;

import android.os.Looper;

public class MainThread {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
