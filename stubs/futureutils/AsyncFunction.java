// Stand-in for library code that can't be fetched here; only what this project calls.
package futureutils;

import concurrent.ListenableFuture;

public interface AsyncFunction {
    ListenableFuture apply(Object input) throws Exception;
}
