// Stand-in for library code that can't be fetched here; only what this project calls.
package androidx.camera.core.impl;

// A lower ordinal wins.
public enum z_2 {
    ALWAYS_OVERRIDE, HIGH_PRIORITY_REQUIRED, REQUIRED, OPTIONAL
}
