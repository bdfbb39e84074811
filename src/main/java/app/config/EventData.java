/*
 * Final-field holder for one logged event; MeasurementFrontend.logEvent stores a copy of the
 * caller's Bundle here, or an empty one.
 */
package app.config;

import android.os.Bundle;

public final class EventData {
    public final String name;
    public final Bundle params;
    public final String origin;
    public final long timestampMillis;

    public EventData(String name, Bundle params, String origin, long timestampMillis) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestampMillis = timestampMillis;
    }
}
