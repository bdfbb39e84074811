// Stand-in for library code that can't be fetched here; only what this project calls.
package versioned;
import metrics.TimeSource;
import org.json.JSONException;
import org.json.JSONObject;
import settings.SettingsData;
import settings.SettingsTransform;
public class VersionedSettingsTransform implements SettingsTransform {
    public VersionedSettingsTransform(int kind) {}
    public SettingsData build(TimeSource clock, JSONObject json) throws JSONException {
        int cacheSeconds = json.optInt("cache_duration", 3600);
        long expiresAt = json.has("expires_at") ? json.getLong("expires_at") : clock.currentTimeMillis() + cacheSeconds * 1000L;
        return new SettingsData(expiresAt, json.getInt("settings_version"), cacheSeconds);
    }
}
