// Stand-in for library code that can't be fetched here; only what this project calls.
package util;
import android.os.Bundle;
import app.adapter.TaggedAdapter;
import metrics.MeasurementHost;
public class LogEventTask implements Runnable {
    private final Object owner;
    private final String appId, eventName;
    private final Bundle params;
    public LogEventTask(Object owner, String appId, String eventName, Bundle params) {
        this.owner = owner; this.appId = appId; this.eventName = eventName; this.params = params;
    }
    public void run() { ((MeasurementHost) ((TaggedAdapter) owner).getTarget()).logEvent(appId, eventName, params); }
}
