// Stand-in for library code that can't be fetched here; only what this project calls.
package camera;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import futures.Completer;
import initialization.InitListener;
import java.util.concurrent.Executor;

public class InitAttempt implements Runnable {
    private static final long RETRY_BUDGET_MS = 3000, RETRY_DELAY_MS = 500;
    private final CameraRuntime runtime;
    private final Executor executor;
    private final Completer completer;
    private final long startElapsedMs;

    public InitAttempt(CameraRuntime runtime, InitListener listener, Executor executor, Completer completer,
            long startElapsedMs, int attempt) {
        this.runtime = runtime;
        this.executor = executor;
        this.completer = completer;
        this.startElapsedMs = startElapsedMs;
    }

    @Override
    public void run() {
        try {
            runtime.initialize();
            completer.set(null);
        } catch (Exception e) {
            // Another attempt follows after the delay only if it still starts inside the budget.
            if (SystemClock.elapsedRealtime() - startElapsedMs < RETRY_BUDGET_MS - RETRY_DELAY_MS) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> executor.execute(this), RETRY_DELAY_MS);
            } else {
                completer.setException(e);
            }
        }
    }
}
