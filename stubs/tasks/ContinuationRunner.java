// Stand-in for library code that can't be fetched here; only what this project calls.
package tasks;

import app.runner.MultiTaskRunnable;
import function.Transform;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

// Registered on the antecedent with addListener; MultiTaskRunnable kind 16 applies the continuation.
public class ContinuationRunner implements Consumer<TaskState> {
    private final Executor executor;
    public final Transform continuation;
    public final TaskState target;

    public ContinuationRunner(Executor executor, Transform continuation, TaskState target) {
        this.executor = executor;
        this.continuation = continuation;
        this.target = target;
    }

    @Override
    public void accept(TaskState task) {
        executor.execute(new MultiTaskRunnable(task, 16, this));
    }
}
