// Stand-in for library code that can't be fetched here; only what this project calls.
package events;
import android.os.Bundle;
public interface MeasurementListener {
    void onEvent(String origin, String name, Bundle params, long timestampMillis);
}
