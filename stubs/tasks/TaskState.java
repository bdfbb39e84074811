// Stand-in for library code that can't be fetched here; only what this project calls.
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class TaskState extends TaskResult {
    public volatile boolean canceled;
    private Object result;
    private Exception error;
    // Null once the task has completed.
    private List<Consumer<TaskState>> listeners = new ArrayList<>();

    public void setValue(Object result) {
        finish(result, null, false);
    }

    public void setError(Exception error) {
        finish(null, error, false);
    }

    public void markCanceled() {
        finish(null, null, true);
    }

    private void finish(Object value, Exception failure, boolean cancel) {
        List<Consumer<TaskState>> pending;
        synchronized (this) {
            if (listeners == null) throw new IllegalStateException("Task is already complete");
            result = value;
            error = failure;
            canceled = cancel;
            pending = listeners;
            listeners = null;
        }
        for (Consumer<TaskState> listener : pending) listener.accept(this);
    }

    // Runs the listener once the task completes, or at once if it already has.
    public void addListener(Consumer<TaskState> listener) {
        synchronized (this) {
            if (listeners != null) {
                listeners.add(listener);
                return;
            }
        }
        listener.accept(this);
    }

    @Override
    public synchronized boolean isSuccessful() {
        return listeners == null && !canceled && error == null;
    }

    @Override
    public synchronized Object getResult() {
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return error;
    }

    @Override
    public Task addOnSuccessListener(Executor executor, SuccessListener listener) {
        addListener(task -> {
            if (task.isSuccessful()) executor.execute(() -> listener.onResult(task.getResult()));
        });
        return this;
    }
}
