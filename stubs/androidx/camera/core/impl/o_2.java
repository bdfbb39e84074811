// Stand-in for library code that can't be fetched here; only what this project calls.
package androidx.camera.core.impl;

public interface o_2 extends A_2 {
    A_2 B();
}
