// Stand-in for library code that can't be fetched here; only what this project calls.
package executors;

import java.util.concurrent.Executor;

public class DirectExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
