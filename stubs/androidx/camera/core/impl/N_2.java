// Stand-in for library code that can't be fetched here; only what this project calls.
package androidx.camera.core.impl;

import java.util.EnumMap;

public class N_2 extends P_2 implements M_2 {
    public static N_2 b() {
        return new N_2();
    }

    public void insertOption(c_2 option, z_2 priority, Object value) {
        options.computeIfAbsent(option, o -> new EnumMap<>(z_2.class)).put(priority, value);
    }

    public void k(c_2 option, Object value) {
        insertOption(option, z_2.OPTIONAL, value);
    }
}
