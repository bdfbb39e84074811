// Stand-in for library code that can't be fetched here; only what this project calls.
package camera;

import android.util.Size;
import android.view.Surface;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

// The result handed to the listener is TRUE when the camera used the surface and released it,
// FALSE when the request had already been served.
public class SurfaceRequest {
    public final Size resolution;
    public Surface surface;
    private Executor executor;
    private Consumer<Object> resultListener;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public void provideSurface(Surface surface, Executor executor, Consumer<Object> resultListener) {
        synchronized (this) {
            if (this.surface == null) {
                this.surface = surface;
                this.executor = executor;
                this.resultListener = resultListener;
                return;
            }
        }
        executor.execute(() -> resultListener.accept(Boolean.FALSE));
    }

    // Called when the camera stops using the surface.
    public void release() {
        Consumer<Object> listener;
        synchronized (this) {
            listener = resultListener;
            resultListener = null;
        }
        if (listener != null) executor.execute(() -> listener.accept(Boolean.TRUE));
    }
}
