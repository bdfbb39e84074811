// Stand-in for library code that can't be fetched here; only what this project calls.
package camera;

import androidx.camera.core.impl.K_2;

public class WrappedImageReader implements K_2 {
}
