// Stand-in for library code that can't be fetched here; only what this project calls.
package functions;

import camera.CameraRuntime;
import concurrent.ListenableFuture;
import futureutils.AsyncFunction;

// Only kind 9 is used: whatever the input, the result is the captured runtime's initialization.
public class IndexedFunction implements AsyncFunction {
    private final Object captured;

    public IndexedFunction(int kind, Object captured) {
        this.captured = captured;
    }

    @Override
    public ListenableFuture apply(Object input) {
        return ((CameraRuntime) captured).getInitializeFuture();
    }
}
