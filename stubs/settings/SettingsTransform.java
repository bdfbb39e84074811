// Stand-in for library code that can't be fetched here; only what this project calls.
package settings;
import metrics.TimeSource;
import org.json.JSONException;
import org.json.JSONObject;
public interface SettingsTransform {
    SettingsData build(TimeSource clock, JSONObject json) throws JSONException;
}
