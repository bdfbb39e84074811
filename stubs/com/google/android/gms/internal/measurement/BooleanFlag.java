// Stand-in for library code that can't be fetched here; only what this project calls.
package com.google.android.gms.internal.measurement;

import java.util.Map;

public final class BooleanFlag {
    public static final BooleanFlag CLIENT_BOOLEAN_FLAG = new BooleanFlag("measurement.client.boolean_flag", false);
    private final String key;
    private final Boolean defaultValue;

    private BooleanFlag(String key, Boolean defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public Object get() {
        Map flags = (Map) FlagStore.INSTANCE.get();
        return flags.containsKey(key) ? flags.get(key) : defaultValue;
    }
}
