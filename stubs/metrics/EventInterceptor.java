// Stand-in for library code that can't be fetched here; only what this project calls.
package metrics;
import android.os.Bundle;
public interface EventInterceptor {
    void logEvent(String appId, String eventName, Bundle params);
}
