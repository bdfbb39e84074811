// Stand-in for library code that can't be fetched here; only what this project calls.
package cache;

import java.util.concurrent.Callable;
import remoteconfig.ConfigContainer;
import tasks.Task;
import tasks.TaskState;

public class ConfigCache {
    private final Callable<ConfigContainer> loader;
    private Task task;

    public ConfigCache(Callable<ConfigContainer> loader) {
        this.loader = loader;
    }

    public synchronized Task get() {
        if (task == null) {
            TaskState state = new TaskState();
            try {
                state.setValue(loader.call());
            } catch (Exception e) {
                state.setError(e);
            }
            task = state;
        }
        return task;
    }
}
