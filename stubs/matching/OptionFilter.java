// Stand-in for library code that can't be fetched here; only what this project calls.
package matching;

import androidx.camera.core.impl.Config;

public interface OptionFilter {
    // false stops the walk over the options
    boolean onOptionMatched(Config.Option option);
}
