package app.config;

/** Kind 7 (the only one): the wall clock. */
public final class ClockSource {
    public ClockSource(int kind) {
    }

    /**
     * Wall-clock time, which jumps if the device time is changed.
     */
    public long getTime() {
        return System.currentTimeMillis();
    }
}
