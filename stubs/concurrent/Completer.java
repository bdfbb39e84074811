// Stand-in for library code that can't be fetched here; only what this project calls.
package concurrent;

import java.util.concurrent.CompletableFuture;

public class Completer {
    public final CompletableFuture<Object> future = new CompletableFuture<>();
    public boolean set(Object value) { return future.complete(value); }
    public boolean setException(Throwable t) { return future.completeExceptionally(t); }
}
