// Stand-in for library code that can't be fetched here; only what this project calls.
package remoteconfig;

import app.plugins.core.TaskCallbackAdapter;
import configerrors.ThrottledException;
import java.util.Date;
import java.util.Map;
import java.util.function.Function;
import tasks.Task;
import tasks.TaskImpl;

// backend stands in for the remote-config server: it answers one fetch made with the given
// headers, or throws when the fetch fails.
public class ConfigFetchHandler {
    public final ConfigMetadata metadata;
    private final Function<Map, ConfigContainer> backend;

    public ConfigFetchHandler(ConfigMetadata metadata, Function<Map, ConfigContainer> backend) {
        this.metadata = metadata;
        this.backend = backend;
    }

    public Task fetchIfExpired(Task cachedFetchTask, long minimumFetchIntervalSeconds, Map customHeaders) {
        Date now = new Date();
        long lastFetch = metadata.preferences.getLong("last_fetch_time_in_millis", -1L);
        if (cachedFetchTask.isSuccessful() && now.getTime() - lastFetch < minimumFetchIntervalSeconds * 1000) {
            return cachedFetchTask;
        }
        TaskImpl fetch = new TaskImpl();
        long throttleEnd = metadata.preferences.getLong("backoff_end_time_in_millis", -1L);
        if (now.getTime() < throttleEnd) {
            fetch.setError(new ThrottledException("Fetch is throttled.", throttleEnd));
        } else {
            try {
                // The fetch runs synchronously on the caller's thread here; the real handler runs
                // it on a background executor.
                fetch.setValue(backend.apply(customHeaders));
            } catch (RuntimeException e) {
                fetch.setError(e);
            }
        }
        return (Task) new TaskCallbackAdapter(this, 13, now).then(fetch);
    }
}
