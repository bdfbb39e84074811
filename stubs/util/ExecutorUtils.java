// Stand-in for library code that can't be fetched here; only what this project calls.
package util;

import executors.DirectExecutor;

public class ExecutorUtils {
    private static final DirectExecutor DIRECT = new DirectExecutor();

    public static DirectExecutor directExecutor() {
        return DIRECT;
    }
}
