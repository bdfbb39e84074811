// Stand-in for library code that can't be fetched here; only what this project calls.
package camera;

import java.util.concurrent.Executor;

public class CameraSession {
    public final Executor executor;
    // No camera device here: the count of applied config updates is the session's state.
    public int configUpdates;

    public CameraSession(Executor executor) {
        this.executor = executor;
    }

    public void updateSessionConfig() {
        configUpdates++;
    }
}
