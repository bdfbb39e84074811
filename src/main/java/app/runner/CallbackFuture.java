package app.runner;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import callbacks.CompletionCallback;
import futures.ObservableFuture;

/** A future settled through its callback (itself); the first outcome wins, later ones are dropped. */
public class CallbackFuture extends CompletableFuture<Object> implements ObservableFuture, CompletionCallback {
    /**
     * Points at this future, so settling through callback completes this future.
     */
    public CompletionCallback callback = this;

    @Override
    public void onSuccess(Object value) {
        complete(value);
    }

    @Override
    public void onFailure(Throwable failure) {
        completeExceptionally(failure);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // Fires after a value, a failure or a cancel alike, and runs the listener on the executor.
        whenComplete((value, failure) -> executor.execute(listener));
    }
}
