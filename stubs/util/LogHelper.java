// Stand-in for library code that can't be fetched here; only what this project calls.
package util;
import android.util.Log;
public class LogHelper {
    public static void logError(String tag, String message, Throwable t) { Log.e(tag, message, t); }
}
