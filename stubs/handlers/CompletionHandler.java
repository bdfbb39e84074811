// Stand-in for library code that can't be fetched here; only what this project calls.
package handlers;

import coroutines.DeferredJob;
import coroutines.Job;
import futures.Completer;
import java.util.concurrent.CancellationException;

// Only kind 0 is used: the finished job's outcome settles the completer.
public class CompletionHandler {
    private final Completer completer;
    private final Job job;

    public CompletionHandler(Completer completer, int kind, Job job) {
        this.completer = completer;
        this.job = job;
    }

    public void invoke(Throwable cause) {
        if (cause == null) {
            completer.set(((DeferredJob) job).join());
        } else if (cause instanceof CancellationException) {
            completer.setCancelled();
        } else {
            completer.setException(cause);
        }
    }
}
