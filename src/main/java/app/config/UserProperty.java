/*
 * A record of a user property: its name, value and origin, plus the time in milliseconds at which
 * it was set.
 */
package app.config;

/** A null value removes the property. */
public final class UserProperty {
    public final long timestampMillis;
    public final Object value;
    public final String name, origin;

    public UserProperty(long timestampMillis, Object value, String name, String origin) {
        this.timestampMillis = timestampMillis;
        this.value = value;
        this.name = name;
        this.origin = origin;
    }

    public Object getValue() {
        return value;
    }
}
