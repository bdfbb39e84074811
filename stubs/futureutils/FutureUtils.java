// Stand-in for library code that can't be fetched here; only what this project calls.
package futureutils;

import concurrent.ListenableFuture;
import java.util.concurrent.Executor;

public class FutureUtils {
    /**
     * Cancelling the returned future here leaves input and the chained future running, unlike the
     * library's transformAsync, which passes the cancellation on to them.
     */
    public static FutureChain transformAsync(ListenableFuture input, AsyncFunction function, Executor executor) {
        FutureChain output = new FutureChain();
        input.addListener(() -> {
            Object value;
            try {
                value = input.get();
            } catch (Exception e) {
                output.settleFrom(input);
                return;
            }
            executor.execute(() -> {
                try {
                    ListenableFuture next = function.apply(value);
                    next.addListener(() -> output.settleFrom(next), Runnable::run);
                } catch (Exception e) {
                    output.completeExceptionally(e);
                }
            });
        }, Runnable::run);
        return output;
    }

    public static ListenableFuture immediateResult(Object value) {
        return new ImmediateFuture(0, value);
    }
}
