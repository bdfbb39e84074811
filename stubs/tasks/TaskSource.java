// Stand-in for library code that can't be fetched here; only what this project calls.
package tasks;

public class TaskSource {
    public final TaskState task = new TaskState();

    public void setResult(Object result) {
        task.setValue(result);
    }

    public void setException(Exception e) {
        task.setError(e);
    }
}
