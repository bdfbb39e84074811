// Stand-in for library code that can't be fetched here; only what this project calls.
package camera;

import android.util.Size;
import android.view.Surface;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

// No camera here uses or releases the surface, so the listener only hears FALSE, when the
// request had already been served.
public class SurfaceRequest {
    public final Size resolution;
    public Surface surface;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public void provideSurface(Surface surface, Executor executor, Consumer<Object> resultListener) {
        synchronized (this) {
            if (this.surface == null) {
                this.surface = surface;
                return;
            }
        }
        // CameraX passes a SurfaceRequest.Result, never a Boolean.
        executor.execute(() -> resultListener.accept(Boolean.FALSE));
    }
}
