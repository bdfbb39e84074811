// Stand-in for library code that can't be fetched here; only what this project calls.
package androidx.camera.core.impl;

public interface J_2 {
    void d(K_2 reader);
}
