// Stand-in for library code that can't be fetched here; only what this project calls.
package consent;

import android.text.TextUtils;
import app.config.MeasurementCore;

// The host's consentDiagnostics pref holds the time (epoch millis) a consent diagnostic was left
// pending; after a day it is stale.
public class ConsentTracker {
    public final Object host;

    public ConsentTracker(Object host) {
        this.host = host;
    }

    private String stored() {
        return ((MeasurementCore) host).prefs.consentDiagnostics.read();
    }

    public boolean hasPending() {
        return !TextUtils.isEmpty(stored());
    }

    public boolean isStale() {
        try {
            return System.currentTimeMillis() - Long.parseLong(stored()) > 86_400_000L;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
