/*
 * A callback that is handed a rollouts state object when that state changes.
 */
package app.dispatch;

public interface RolloutsSubscriber {
    void onRolloutsStateChanged(Object rolloutsState);
}
