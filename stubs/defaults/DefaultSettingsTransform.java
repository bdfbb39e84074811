// Stand-in for library code that can't be fetched here; only what this project calls.
package defaults;
import metrics.TimeSource;
import org.json.JSONObject;
import settings.SettingsData;
import settings.SettingsTransform;
public class DefaultSettingsTransform implements SettingsTransform {
    public DefaultSettingsTransform(int kind) {}
    public SettingsData build(TimeSource clock, JSONObject json) {
        return new SettingsData(clock.currentTimeMillis() + 3600 * 1000L, 0, 3600);
    }
}
