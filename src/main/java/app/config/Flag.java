package app.config;

import com.google.android.gms.internal.measurement.FlagStore;
import java.util.Map;

/** A measurement flag: a key and a default, overridden by the key's value in the flag set (FlagStore.INSTANCE). */
public final class Flag {
    private final String key;
    private final Object defaultValue;

    public Flag(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /** override when non-null, else the flag set's value, else the default. */
    public Object get(Object override) {
        // A non-null override beats both the flag set and the default.
        if (override != null) {
            return override;
        }
        // The flag set is read on every call, so changes to it take effect without rebuilding the
        // flag.
        Object value = ((Map) FlagStore.INSTANCE.get()).get(key);
        return value != null ? value : defaultValue;
    }
}
