// Stand-in for library code that can't be fetched here; only what this project calls.
package com.google.android.gms.internal.measurement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FlagStore {
    public static final FlagStore INSTANCE = new FlagStore();
    private final Map<String, Object> flags = new ConcurrentHashMap<>();

    public Object get() {
        return flags;
    }
}
