// Stand-in for library code that can't be fetched here; only what this project calls.
package androidx.camera.core.impl;

import java.util.Set;
import matching.OptionFilter;

public interface Config {
    Object retrieveOption(Option option);
    Object retrieveOption(Option option, Object defaultValue);
    Object retrieveOptionWithPriority(Option option, OptionPriority priority);
    OptionPriority getOptionPriority(Option option);
    Set<OptionPriority> getPriorities(Option option);
    boolean containsOption(Option option);
    Set<Option> listOptions();
    void findOptions(OptionFilter filter);

    /**
     * Only an id here; CameraX builds options with Option.create.
     */
    final class Option {
        public final String id;

        public Option(String id) {
            this.id = id;
        }
    }

    // A lower ordinal wins.
    enum OptionPriority {
        ALWAYS_OVERRIDE, HIGH_PRIORITY_REQUIRED, REQUIRED, OPTIONAL
    }
}
