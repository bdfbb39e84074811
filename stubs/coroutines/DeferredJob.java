// Stand-in for library code that can't be fetched here; only what this project calls.
package coroutines;

import handlers.CompletionHandler;
import java.util.concurrent.CompletableFuture;

// Cancelling completes it with a CancellationException.
public class DeferredJob extends CompletableFuture<Object> implements Job {
    @Override
    public Object invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, CompletionHandler handler) {
        // onCancelling is ignored here. In kotlinx it fires the handler as soon as cancelling
        // starts.
        whenComplete((value, cause) -> handler.invoke(cause));
        return handler;
    }
}
