// Stand-in for library code that can't be fetched here; only what this project calls.
package camera;

import androidx.camera.core.impl.ImageReaderProxy;

public class WrappedImageReader implements ImageReaderProxy {
    // No camera feeds this reader, so no image is ever ready.
    public AutoCloseable acquireLatestImage() {
        return null;
    }
}
