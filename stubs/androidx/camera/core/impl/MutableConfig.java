// Stand-in for library code that can't be fetched here; only what this project calls.
package androidx.camera.core.impl;

public interface MutableConfig extends Config {
    void insertOption(Option option, OptionPriority priority, Object value);
}
