// Stand-in for library code that can't be fetched here; only what this project calls.
package camera;

import app.plugins.core.TaskCallbackAdapter;
import concurrent.ListenableFuture;
import futures.Completer;
import initialization.InitListener;
import java.util.concurrent.Executor;

// Stands in for the camera runtime on a device: initialize() is where the camera service would start.
public class CameraRuntime {
    public final Executor cameraExecutor;
    public volatile boolean initialized;
    private final InitListener listener;
    private ListenableFuture initializeFuture;

    public CameraRuntime(Executor cameraExecutor, InitListener listener) {
        this.cameraExecutor = cameraExecutor;
        this.listener = listener;
    }

    public synchronized ListenableFuture getInitializeFuture() {
        if (initializeFuture == null) {
            initializeFuture = Completer.getFuture(new TaskCallbackAdapter(this, 1, listener));
        }
        return initializeFuture;
    }

    public void initialize() throws Exception {
        initialized = true;
    }
}
