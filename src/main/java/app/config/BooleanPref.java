/*
 * One boolean in the measurement preferences; getFlag falls back to the default while the key is
 * unset.
 */
package app.config;

public final class BooleanPref {
    private final MeasurementPrefs owner;
    private final String key;
    private final boolean defaultValue;

    public BooleanPref(MeasurementPrefs owner, String key, boolean defaultValue) {
        this.owner = owner;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public boolean getFlag() {
        return owner.getPrefs().getBoolean(key, defaultValue);
    }

    /**
     * apply() makes the value readable at once and writes it to disk later.
     */
    public void setFlag(boolean value) {
        owner.getPrefs().edit().putBoolean(key, value).apply();
    }
}
