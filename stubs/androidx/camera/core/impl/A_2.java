// Stand-in for library code that can't be fetched here; only what this project calls.
package androidx.camera.core.impl;

import java.util.Set;
import matching.OptionFilter;

public interface A_2 {
    Object M(c_2 option);
    Object p0(c_2 option, Object defaultValue);
    Object p(c_2 option, z_2 priority);
    z_2 o0(c_2 option);
    Set<z_2> c0(c_2 option);
    boolean i(c_2 option);
    Set<c_2> R();
    void l0(OptionFilter filter);
}
