// Stand-in for library code that can't be fetched here; only what this project calls.
package runnables;

import camera.CameraSession;
import futures.Completer;

// Only kind 10 (update the session config, then complete the completer) is used here.
public class DispatchingRunnable implements Runnable {
    private final Object owner;
    private final Object arg;

    public DispatchingRunnable(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void run() {
        Completer completer = (Completer) arg;
        try {
            ((CameraSession) owner).updateSessionConfig();
            completer.set(null);
        } catch (Exception e) {
            completer.setException(e);
        }
    }
}
