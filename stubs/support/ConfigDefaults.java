// Stand-in for library code that can't be fetched here; only what this project calls.
package support;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;
import java.util.Set;
import matching.OptionFilter;

// A readable config answers every query from the config it wraps.
public class ConfigDefaults {
    public static Object retrieveOption(ReadableConfig config, Config.Option option) { return config.getConfig().retrieveOption(option); }
    public static Object retrieveOptionOrDefault(ReadableConfig config, Config.Option option, Object defaultValue) {
        return config.getConfig().retrieveOption(option, defaultValue);
    }

    public static Object retrieveOptionWithPriority(ReadableConfig config, Config.Option option, Config.OptionPriority priority) {
        return config.getConfig().retrieveOptionWithPriority(option, priority);
    }

    public static Config.OptionPriority getOptionPriority(ReadableConfig config, Config.Option option) { return config.getConfig().getOptionPriority(option); }
    public static Set<Config.OptionPriority> getPriorities(ReadableConfig config, Config.Option option) { return config.getConfig().getPriorities(option); }
    public static Set<Config.Option> listOptions(ReadableConfig config) { return config.getConfig().listOptions(); }
    public static boolean contains(ReadableConfig config, Config.Option option) { return config.getConfig().containsOption(option); }
    public static void findOptions(ReadableConfig config, OptionFilter filter) { config.getConfig().findOptions(filter); }
}
