/*
 * Blocking reads of an ObservableFuture that never throw InterruptedException. A failed future
 * surfaces as ExecutionException.
 */
package app.runner;

import java.util.concurrent.ExecutionException;
import futures.ObservableFuture;

public final class FutureUtils {
    public static Object getDone(ObservableFuture future) throws ExecutionException {
        // A future that is still pending is treated as a caller error here, not as something to
        // wait for.
        if (!future.isDone()) {
            throw new IllegalStateException("Future was expected to be done: " + future);
        }
        return getUninterruptibly(future);
    }

    /** Waits through interrupts, then restores the thread's interrupt flag. */
    public static Object getUninterruptibly(ObservableFuture future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    // An interrupt only sets the flag before get is retried, so this keeps waiting
                    // on a future that never settles.
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
