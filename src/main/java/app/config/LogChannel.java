package app.config;

import android.util.Log;

/** One priority of the measurement log (tag "FA"); arguments follow the message after ": ". */
public final class LogChannel {
    private final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        write(message);
    }

    public void logArg(String message, Object arg) {
        write(message + ": " + arg);
    }

    /** The message comes last, as the callers pass it. */
    public void logArgs(Object arg1, Object arg2, String message) {
        // Prints as "message: arg1, arg2".
        write(message + ": " + arg1 + ", " + arg2);
    }

    private void write(String text) {
        // Only output depends on the level set for "FA"; callers build the message string either
        // way.
        if (Log.isLoggable("FA", priority)) {
            Log.println(priority, "FA", text);
        }
    }
}
