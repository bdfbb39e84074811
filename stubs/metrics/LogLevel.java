// Stand-in for library code that can't be fetched here; only what this project calls.
package metrics;
import android.util.Log;
public class LogLevel {
    public void log(String message, Object arg) { Log.w("FA", message + ": " + arg); }
}
