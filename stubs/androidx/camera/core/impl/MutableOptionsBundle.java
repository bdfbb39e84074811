// Stand-in for library code that can't be fetched here; only what this project calls.
package androidx.camera.core.impl;

import java.util.EnumMap;

public class MutableOptionsBundle extends OptionsBundle implements MutableConfig {
    public static MutableOptionsBundle create() {
        return new MutableOptionsBundle();
    }

    public void insertOption(Option option, OptionPriority priority, Object value) {
        // Never rejects here; CameraX throws on conflicting REQUIRED values.
        options.computeIfAbsent(option, o -> new EnumMap<>(OptionPriority.class)).put(priority, value);
    }

    public void insertOption(Option option, Object value) {
        insertOption(option, OptionPriority.OPTIONAL, value);
    }
}
