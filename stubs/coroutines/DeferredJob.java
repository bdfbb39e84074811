// Stand-in for library code that can't be fetched here; only what this project calls.
package coroutines;

import handlers.CompletionHandler;
import java.util.concurrent.CompletableFuture;

// Cancelling completes it with a CancellationException.
public class DeferredJob extends CompletableFuture<Object> implements Job {
    public Object getCompleted() {
        if (!isDone()) throw new IllegalStateException("This job has not completed yet");
        return join();
    }

    @Override
    public Object invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, CompletionHandler handler) {
        if (!isDone() || invokeImmediately) whenComplete((value, cause) -> handler.invoke(cause));
        return handler;
    }
}
