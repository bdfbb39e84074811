// Stand-in for library code that can't be fetched here; only what this project calls.
package support;

import androidx.camera.core.impl.c_2;
import androidx.camera.core.impl.o_2;
import androidx.camera.core.impl.z_2;
import java.util.Set;
import matching.OptionFilter;

// A readable config answers every query from the config it wraps.
public class ConfigDefaults {
    public static Object retrieveOption(o_2 config, c_2 option) { return config.B().M(option); }
    public static Object retrieveOptionOrDefault(o_2 config, c_2 option, Object defaultValue) {
        return config.B().p0(option, defaultValue);
    }

    public static Object retrieveOptionWithPriority(o_2 config, c_2 option, z_2 priority) {
        return config.B().p(option, priority);
    }

    public static z_2 getOptionPriority(o_2 config, c_2 option) { return config.B().o0(option); }
    public static Set<z_2> getPriorities(o_2 config, c_2 option) { return config.B().c0(option); }
    public static Set<c_2> listOptions(o_2 config) { return config.B().R(); }
    public static boolean contains(o_2 config, c_2 option) { return config.B().i(option); }
    public static void findOptions(o_2 config, OptionFilter filter) { config.B().l0(filter); }
}
