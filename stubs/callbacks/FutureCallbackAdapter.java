// Stand-in for library code that can't be fetched here; only what this project calls.
package callbacks;

import app.runner.ResultFuture;
import futures.Completer;

// Only the camera-provider role (kind 18) is used: success hands the captured runtime on.
public class FutureCallbackAdapter implements ResultFuture {
    private final Completer completer;
    private final Object captured;

    public FutureCallbackAdapter(Completer completer, Object captured, int kind, boolean unused) {
        this.completer = completer;
        this.captured = captured;
    }

    @Override
    public void setValue(Object value) {
        completer.set(captured);
    }

    @Override
    public void setFailure(Throwable failure) {
        completer.setException(failure);
    }
}
