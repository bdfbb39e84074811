// Stand-in for library code that can't be fetched here; only what this project calls.
package remoteconfig;

import android.content.SharedPreferences;
import java.util.Date;

public class ConfigMetadata {
    public static final Date NO_BACKOFF_END = new Date(-1L);
    public final Object lock = new Object();
    public final SharedPreferences preferences;

    public ConfigMetadata(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void recordThrottled() {
        recordStatus(2);
    }

    public void recordFailure() {
        recordStatus(1);
    }

    private void recordStatus(int status) {
        synchronized (lock) {
            preferences.edit().putInt("last_fetch_status", status).apply();
        }
    }

    public void setBackoff(int numFailedStreams, Date backoffEnd) {
        synchronized (lock) {
            preferences.edit().putInt("num_failed_realtime_streams", numFailedStreams)
                    .putLong("realtime_backoff_end_time_in_millis", backoffEnd.getTime()).apply();
        }
    }
}
