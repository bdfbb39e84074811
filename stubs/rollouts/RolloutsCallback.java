// Stand-in for library code that can't be fetched here; only what this project calls.
package rollouts;

import app.dispatch.RolloutsSubscriber;
import remoteconfig.RolloutsHandler;
import tasks.SuccessListener;
import tasks.Task;

// Only kind 4 (deliver the rollouts state of the cached config) is used here.
public class RolloutsCallback implements SuccessListener {
    private final RolloutsHandler handler;
    private final RolloutsSubscriber subscriber;

    public RolloutsCallback(RolloutsHandler handler, Task configTask, RolloutsSubscriber subscriber, int kind) {
        this.handler = handler;
        this.subscriber = subscriber;
    }

    // The container is the rollouts state; an empty cache has none to deliver.
    @Override
    public void onResult(Object container) {
        if (container != null) {
            handler.executor.execute(() -> subscriber.onRolloutsStateChanged(container));
        }
    }
}
