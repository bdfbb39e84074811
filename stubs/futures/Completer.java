// Stand-in for library code that can't be fetched here; only what this project calls.
package futures;

import concurrent.ListenableFuture;
import futureutils.FutureChain;

public class Completer {
    private final FutureChain future = new FutureChain();

    private Completer() {
    }

    public boolean set(Object value) {
        return future.complete(value);
    }

    public boolean setException(Throwable t) {
        return future.completeExceptionally(t);
    }

    public boolean setCancelled() {
        return future.cancel(false);
    }

    // The resolver's label only names the future for debugging; a resolver that throws fails it.
    public static ListenableFuture getFuture(Resolver resolver) {
        // Unlike androidx, a completer dropped without ever being set never fails this future.
        Completer completer = new Completer();
        try {
            resolver.attachCompleter(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return completer.future;
    }
}
