// Stand-in for library code that can't be fetched here; only what this project calls.
package tasks;

public interface TaskContinuation {
    Object then(Task task) throws Exception;
}
