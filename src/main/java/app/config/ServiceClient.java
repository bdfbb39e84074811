package app.config;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import app.runner.MultiTaskRunnable;

import com.google.android.gms.measurement.internal.MeasurementServiceBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/** Client of the in-process measurement service (service.engine); requests run on it via MultiTaskRunnable kind 15. */
public final class ServiceClient extends CoreComponent {
    public final MeasurementServiceBinder service;
    private boolean connected;

    public ServiceClient(MeasurementCore core) {
        super(core);
        service = new MeasurementServiceBinder(new MeasurementEngine(core.scheduler));
    }

    /**
     * Start the engine before setting connected, so the app info sent next reaches a running
     * service.
     */
    void connect() {
        service.engine.start();
        connected = true;
        new SendAppInfoTask(this, buildAppInfo(false), 1).run();
    }

    /** Connecting to the in-process service is immediate, so the task runs before this returns. */
    public void enqueue(Runnable task) {
        // Only the worker thread may queue requests. The first request also connects.
        checkWorkerThread();
        if (!connected) {
            connect();
        }
        // Kind 15 runs the task on the engine at once, on this thread.
        new MultiTaskRunnable(service.engine, 15, task).run();
    }

    /** A live connection takes changes directly; otherwise they go with the app info. */
    public boolean canSendDirect() {
        return connected;
    }

    /** The service files everything under the app id, so it needs one. */
    public boolean canUseService() {
        return !TextUtils.isEmpty(core().getIdentity().getAppId());
    }

    public AppInfo buildAppInfo(boolean forUpload) {
        AppIdentity identity = core().getIdentity();
        return new AppInfo(identity.getAppId(), identity.getGoogleAppId(), identity.getAdmobAppId(), identity.versionName,
                core().prefs.getPrefs().getString("dma_consent_settings", null));
    }

    public void sendConditionalProperty(ConditionalProperty property) {
        // Kind 8 binds the property to the binder. enqueue then runs it like any other request.
        enqueue(new MultiTaskRunnable(property, 8, service));
    }

    public void disconnect() {
        connected = false;
    }

    public void resetData() {
        MeasurementEngine engine = service.engine;
        // A null appInstanceId makes the next fetchAppInstanceId create a new id.
        enqueue(() -> {
            engine.userProperties.clear();
            engine.conditionalProperties.clear();
            engine.appInstanceId = null;
        });
    }

    /** The service makes the id on first request; the frontend caches it, the prefs keep it if storage is granted. */
    public void fetchAppInstanceId(AtomicReference<String> out) {
        MeasurementEngine engine = service.engine;
        enqueue(() -> {
            if (engine.appInstanceId == null) {
                // A UUID string is 36 chars. Dropping its 4 hyphens leaves 32 hex chars.
                engine.appInstanceId = UUID.randomUUID().toString().replace("-", "");
            }
            core().frontend.appInstanceId.set(engine.appInstanceId);
            if (core().prefs.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                core().prefs.appInstanceId.write(engine.appInstanceId);
            }
            // Callers wait on out. Setting and notifying under its lock wakes a waiter that is
            // already blocked in wait.
            synchronized (out) {
                out.set(engine.appInstanceId);
                out.notifyAll();
            }
        });
    }

    public void sendConsentSnapshot(Bundle params) {
        MeasurementEngine engine = service.engine;
        // Replaces any earlier snapshot and keeps the Bundle passed in.
        enqueue(() -> engine.consentSnapshot = params);
    }

    /** The service's trigger URIs newer than the timestamp stored for their source. */
    public List<TriggerUri> fetchTriggerUris(AppInfo appInfo, Bundle timestamps) {
        // Null, not an empty list, means no connection.
        if (!connected) {
            return null;
        }
        SparseArray<Long> seen = MeasurementPrefs.timestampsOf(timestamps);
        List<TriggerUri> newer = new ArrayList<>();
        for (TriggerUri trigger : service.engine.triggerUris) {
            Long last = seen.get(trigger.source);
            // Strictly newer only, and a source with no stored time keeps all its triggers. With
            // source 1 at 5, (a,5,1) is dropped while (b,9,1) and (c,3,2) are kept.
            if (last == null || last < trigger.timestamp) {
                newer.add(trigger);
            }
        }
        return newer;
    }
}
