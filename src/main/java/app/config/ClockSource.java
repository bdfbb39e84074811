package app.config;

import android.os.SystemClock;

/** A clock picked by kind: kind 7 is the wall clock, any other the time since boot. */
public final class ClockSource {
    private final int kind;

    public ClockSource(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        return kind == 7 ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
    }
}
