// Stand-in for library code that can't be fetched here; only what this project calls.
package util;

import android.util.Log;
import java.util.Arrays;
import java.util.List;
import webview.ProxyApiError;

public class PigeonErrors {
    public static List<Object> wrap(Throwable error) {
        if (error instanceof ProxyApiError) {
            ProxyApiError e = (ProxyApiError) error;
            return Arrays.asList(e.code, e.getMessage(), e.details);
        }
        return Arrays.asList(error.getClass().getSimpleName(), error.toString(),
                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
    }

    public static ProxyApiError connectionError(String channelName) {
        return new ProxyApiError("channel-error", "Unable to establish connection on channel: '" + channelName + "'.", "");
    }
}
