// Stand-in for library code that can't be fetched here; only what this project calls.
package androidx.camera.core.impl;

import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import matching.OptionFilter;

public class P_2 implements A_2 {
    public static final P_2 T = new P_2();
    // option -> (priority -> value), options in id order
    protected final TreeMap<c_2, Map<z_2, Object>> options = new TreeMap<>(Comparator.comparing((c_2 o) -> o.id));
    private Map<z_2, Object> values(c_2 option) {
        Map<z_2, Object> values = options.get(option);
        if (values == null) throw new IllegalArgumentException("Option does not exist: " + option.id);
        return values;
    }

    public Object M(c_2 option) { return values(option).get(o0(option)); }
    public Object p0(c_2 option, Object defaultValue) {
        return options.containsKey(option) ? M(option) : defaultValue;
    }

    public Object p(c_2 option, z_2 priority) {
        Map<z_2, Object> values = values(option);
        if (!values.containsKey(priority)) {
            throw new IllegalArgumentException("Option does not exist: " + option.id + " at " + priority);
        }
        return values.get(priority);
    }

    // The lowest ordinal is the strongest priority.
    public z_2 o0(c_2 option) { return Collections.min(values(option).keySet()); }
    public Set<z_2> c0(c_2 option) {
        Map<z_2, Object> values = options.get(option);
        return values == null ? Collections.emptySet() : Collections.unmodifiableSet(values.keySet());
    }

    public boolean i(c_2 option) { return options.containsKey(option); }
    public Set<c_2> R() { return Collections.unmodifiableSet(options.keySet()); }
    public void l0(OptionFilter filter) {
        for (c_2 option : options.keySet()) if (!filter.onOptionMatched(option)) return;
    }
}
