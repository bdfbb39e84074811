/*
 * One long in the measurement preferences under a fixed key.
 */
package app.config;

/** 0 when unset. */
public final class LongPref {
    private final MeasurementPrefs owner;
    private final String key;

    public LongPref(MeasurementPrefs owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    public long get() {
        return owner.getPrefs().getLong(key, 0L);
    }

    /**
     * Applied asynchronously; a following get sees the new value at once.
     */
    public void setValue(long value) {
        owner.getPrefs().edit().putLong(key, value).apply();
    }
}
