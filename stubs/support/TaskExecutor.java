// Stand-in for library code that can't be fetched here; only what this project calls.
package support;

import java.util.concurrent.Executor;

public enum TaskExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable task) {
        new Thread(task, "TaskExecutor").start();
    }
}
