// Stand-in for library code that can't be fetched here; only what this project calls.
package tasks;

import app.runner.MultiTaskRunnable;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

// Registered on a task with addListener: a CompleteListener hears every completion (kind 17),
// a FailureListener only failures (kind 18).
public class ListenerHolder implements Consumer<TaskState> {
    private final Executor executor;
    private final boolean failuresOnly;
    public final Object lock = new Object();
    public Object listener;

    public ListenerHolder(Executor executor, Object listener) {
        this.executor = executor;
        this.listener = listener;
        failuresOnly = listener instanceof FailureListener;
    }

    @Override
    public void accept(TaskState task) {
        if (!failuresOnly) {
            executor.execute(new MultiTaskRunnable(task, 17, this));
        } else if (!task.isSuccessful() && !task.canceled) {
            executor.execute(new MultiTaskRunnable(task, 18, this));
        }
    }
}
