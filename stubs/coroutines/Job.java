// Stand-in for library code that can't be fetched here; only what this project calls.
package coroutines;

import handlers.CompletionHandler;

public interface Job {
    Object invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, CompletionHandler handler);
}
