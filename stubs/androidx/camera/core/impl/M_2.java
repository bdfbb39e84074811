// Stand-in for library code that can't be fetched here; only what this project calls.
package androidx.camera.core.impl;

public interface M_2 extends A_2 {
    void insertOption(c_2 option, z_2 priority, Object value);
}
