/*
 * Keeps the in-process service's state in plain maps and lists: app infos, user properties,
 * conditional properties and trigger URIs. start must run before ensureRunning passes, and
 * pendingTasks must be assigned before runPendingTasks is called, since it starts null.
 */
package app.config;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The measurement service, run in process on the worker: it keeps what clients send and the trigger URIs it offers. */
public final class MeasurementEngine {
    private final MeasurementScheduler scheduler;
    private boolean running;
    public List<Runnable> pendingTasks;
    public final Map<String, AppInfo> appInfos = new HashMap<>();
    public final Map<String, UserProperty> userProperties = new HashMap<>();
    public final Map<String, ConditionalProperty> conditionalProperties = new HashMap<>();
    public final List<TriggerUri> triggerUris = new ArrayList<>();
    public Bundle consentSnapshot;
    public String appInstanceId;

    public MeasurementEngine(MeasurementScheduler scheduler) {
        this.scheduler = scheduler;
    }

    void start() {
        running = true;
    }

    public void ensureRunning() {
        if (!running) {
            throw new IllegalStateException("Measurement service not started");
        }
    }

    public MeasurementScheduler getScheduler() {
        return scheduler;
    }

    public void runPendingTasks() {
        scheduler.checkWorkerThread();
        // Removes from the front before running, so tasks run first-in first-out and a task that
        // queues another sees it run in the same call.
        while (!pendingTasks.isEmpty()) {
            pendingTasks.remove(0).run();
        }
    }

    public AppInfo getAppInfo(String appId) {
        return appInfos.get(appId);
    }

    /** A property without a trigger event is active, and so set, at once. */
    public void addConditionalProperty(ConditionalProperty property, AppInfo appInfo) {
        String name = property.userProperty.name;
        // A later property with the same name replaces the earlier entry; appInfo is not used.
        conditionalProperties.put(name, property);
        if (TextUtils.isEmpty(property.triggerEventName)) {
            property.active = true;
            userProperties.put(name, property.userProperty);
        }
    }

    public void removeConditionalProperty(ConditionalProperty property, AppInfo appInfo) {
        String name = property.userProperty.name;
        ConditionalProperty removed = conditionalProperties.remove(name);
        // The stored entry, not the argument, decides: the user property goes only if the removed
        // one was active, so a still-waiting triggered property leaves any same-name value in
        // place.
        if (removed != null && removed.active) {
            userProperties.remove(name);
        }
    }
}
