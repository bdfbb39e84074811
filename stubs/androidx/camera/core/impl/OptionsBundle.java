// Stand-in for library code that can't be fetched here; only what this project calls.
package androidx.camera.core.impl;

import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import matching.OptionFilter;

public class OptionsBundle implements Config {
    public static final OptionsBundle EMPTY_BUNDLE = new OptionsBundle();
    // option -> (priority -> value), options in id order
    protected final TreeMap<Option, Map<OptionPriority, Object>> options = new TreeMap<>(Comparator.comparing((Option o) -> o.id));
    private Map<OptionPriority, Object> values(Option option) {
        Map<OptionPriority, Object> values = options.get(option);
        if (values == null) throw new IllegalArgumentException("Option does not exist: " + option.id);
        return values;
    }

    public Object retrieveOption(Option option) { return values(option).get(getOptionPriority(option)); }
    public Object retrieveOption(Option option, Object defaultValue) {
        return options.containsKey(option) ? retrieveOption(option) : defaultValue;
    }

    public Object retrieveOptionWithPriority(Option option, OptionPriority priority) {
        Map<OptionPriority, Object> values = values(option);
        if (!values.containsKey(priority)) {
            throw new IllegalArgumentException("Option does not exist: " + option.id + " at " + priority);
        }
        return values.get(priority);
    }

    // The lowest ordinal is the strongest priority.
    public OptionPriority getOptionPriority(Option option) { return Collections.min(values(option).keySet()); }
    public Set<OptionPriority> getPriorities(Option option) {
        Map<OptionPriority, Object> values = options.get(option);
        return values == null ? Collections.emptySet() : Collections.unmodifiableSet(values.keySet());
    }

    public boolean containsOption(Option option) { return options.containsKey(option); }
    public Set<Option> listOptions() { return Collections.unmodifiableSet(options.keySet()); }
    /**
     * Unlike CameraX, which takes an id prefix and visits only options whose id starts with it,
     * this stub visits every option in id order until the filter returns false.
     */
    public void findOptions(OptionFilter filter) {
        for (Option option : options.keySet()) if (!filter.onOptionMatched(option)) return;
    }
}
