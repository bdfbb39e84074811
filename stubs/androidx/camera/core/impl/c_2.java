// Stand-in for library code that can't be fetched here; only what this project calls.
package androidx.camera.core.impl;

public final class c_2 {
    public final String id;

    public c_2(String id) {
        this.id = id;
    }
}
