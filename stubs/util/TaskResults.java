// Stand-in for library code that can't be fetched here; only what this project calls.
package util;

import tasks.Task;
import tasks.TaskState;

public class TaskResults {
    public static Task forResult(Object value) {
        TaskState task = new TaskState();
        task.setValue(value);
        return task;
    }
}
