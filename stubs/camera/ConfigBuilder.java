// Stand-in for library code that can't be fetched here; only what this project calls.
package camera;

import androidx.camera.core.impl.M_2;

public interface ConfigBuilder {
    M_2 getMutableConfig();
}
