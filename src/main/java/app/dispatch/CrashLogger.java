/*
 * A static logger under the Crashlytics tag. Debug lines are dropped unless that tag is loggable
 * at DEBUG, while warnings skip that check.
 */
package app.dispatch;

import android.util.Log;

public class CrashLogger {
    private static final String TAG = "FirebaseCrashlytics";
    public static final CrashLogger instance = new CrashLogger();

    public void debug(String message) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, message);
        }
    }

    public void warn(String message, Throwable t) {
        Log.w(TAG, message, t);
    }
}
