// Stand-in for library code that can't be fetched here; only what this project calls.
package futureutils;

// kind 1: failed with the Throwable in value; any other kind: succeeded with value.
public class ImmediateFuture extends FutureChain {
    public static final ImmediateFuture NULL_FUTURE = new ImmediateFuture(0, null);

    public ImmediateFuture(int kind, Object value) {
        if (kind == 1) {
            completeExceptionally((Throwable) value);
        } else {
            complete(value);
        }
    }
}
