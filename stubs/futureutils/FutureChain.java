// Stand-in for library code that can't be fetched here; only what this project calls.
package futureutils;

import concurrent.ListenableFuture;
import futures.ObservableFuture;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public class FutureChain extends CompletableFuture<Object> implements ListenableFuture, ObservableFuture {
    public static FutureChain from(FutureChain future) {
        return future;
    }

    // Copies the outcome of a future that is already done; get() then fails only when it was cancelled.
    void settleFrom(Future<Object> done) {
        try {
            complete(done.get());
        } catch (ExecutionException e) {
            completeExceptionally(e.getCause());
        } catch (Exception e) {
            cancel(false);
        }
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        whenComplete((value, failure) -> executor.execute(listener));
    }
}
