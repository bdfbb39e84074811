// Stand-in for library code that can't be fetched here; only what this project calls.
package com.google.android.gms.internal.measurement;

public final class CompiledFlag {
    public static boolean isEnabled() {
        return true;
    }
}
