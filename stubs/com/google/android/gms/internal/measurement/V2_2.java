// Stand-in for library code that can't be fetched here; only what this project calls.
package com.google.android.gms.internal.measurement;

import java.util.Map;

public final class V2_2 {
    public static final V2_2 A = new V2_2("measurement.client.boolean_flag", false);
    private final String key;
    private final Boolean defaultValue;

    private V2_2(String key, Boolean defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public Object b() {
        Map flags = (Map) T2.S.get();
        return flags.containsKey(key) ? flags.get(key) : defaultValue;
    }
}
