// Stand-in for library code that can't be fetched here; only what this project calls.
package metrics;
import android.os.Bundle;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
public class MeasurementHost {
    public final MeasurementRuntime runtime = new MeasurementRuntime();
    public final List<Bundle> events = new CopyOnWriteArrayList<>();
    private final Executor scheduler;
    public MeasurementHost(Executor scheduler) {
        this.scheduler = scheduler;
        runtime.log = new RuntimeLog(new LogLevel());
        runtime.log.initialized = true;
    }
    public Executor scheduler() { return scheduler; }
    public void logEvent(String appId, String eventName, Bundle params) {
        Bundle event = params == null ? new Bundle() : new Bundle(params);
        event.putString("app_id", appId);
        event.putString("name", eventName);
        events.add(event);
    }
}
