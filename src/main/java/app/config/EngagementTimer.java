package app.config;

import android.os.SystemClock;

/** Counts engagement time from its last reset. */
public final class EngagementTimer {
    public long startedAt;

    public void reset() {
        // elapsedRealtime keeps counting through deep sleep and is not affected by wall-clock
        // changes.
        startedAt = SystemClock.elapsedRealtime();
    }
}
