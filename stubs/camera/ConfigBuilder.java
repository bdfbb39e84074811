// Stand-in for library code that can't be fetched here; only what this project calls.
package camera;

import androidx.camera.core.impl.MutableConfig;

public interface ConfigBuilder {
    MutableConfig getMutableConfig();
}
