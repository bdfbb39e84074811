// Stand-in for library code that can't be fetched here; only what this project calls.
package util;

import tasks.TaskImpl;

public class TaskUtils {
    public static TaskImpl forResult(Object value) {
        TaskImpl task = new TaskImpl();
        task.setValue(value);
        return task;
    }
}
