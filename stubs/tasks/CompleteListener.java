// Stand-in for library code that can't be fetched here; only what this project calls.
package tasks;

public interface CompleteListener {
    void onDone(TaskResult task);
}
