// Stand-in for library code that can't be fetched here; only what this project calls.
package util;

import tasks.Task;

public class TaskResults {
    public static Task forResult(Object value) {
        return TaskUtils.forResult(value);
    }
}
