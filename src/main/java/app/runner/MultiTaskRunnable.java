/*
 * Runs one of many small, unrelated jobs, chosen by the integer kind, on whatever thread executes
 * it. Each job casts its two untyped operands to the types it expects, so a wrong pairing of kind
 * and operands fails at run time with a ClassCastException. The jobs include passing finished
 * future and task results on to dependent futures and listeners, handling API client connection
 * results, draining a reference queue, releasing a barcode scanner, dispatching delayed tasks,
 * several measurement operations, and the full measurement startup sequence. The runnable keeps no
 * mutable state of its own, so all shared state lives in the operand objects.
 */
package app.runner;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import app.config.AppIdResolver;
import app.config.AppIdTag;
import app.config.AppIdentity;
import app.config.AppInfo;
import app.config.AppReceiver;
import app.config.AppSettings;
import app.config.AppStateMonitor;
import app.config.ConditionalProperty;
import app.config.ConsentSettings;
import app.config.ConsentType;
import app.config.ConsentValue;
import app.config.DelayedTask;
import app.config.DelayedTaskHost;
import app.config.DmaConsent;
import app.config.EventData;
import app.config.EventStore;
import app.config.Flag;
import app.config.Flags;
import app.config.FrontendTask;
import app.config.LogChannel;
import app.config.LongPref;
import app.config.MeasurementConfig;
import app.config.MeasurementCore;
import app.config.MeasurementEngine;
import app.config.MeasurementFrontend;
import app.config.MeasurementLog;
import app.config.MeasurementPrefs;
import app.config.MeasurementScheduler;
import app.config.MeasurementUtils;
import app.config.PrefsMonitor;
import app.config.ReconnectTask;
import app.config.SendAppInfoTask;
import app.config.ServiceClient;
import app.config.SessionTracker;
import app.config.TcfPrefListener;
import app.config.TriggerUri;
import app.config.UploadScheduler;
import app.config.UserProperty;

import barcode.OptionsMapper;
import barcode.ScannerImpl;

import caches.BufferPool;
import caches.FrameCache;

import callbacks.CompletionCallback;

import client.ApiClient;

import com.google.android.gms.internal.measurement.CompiledFlag;
import com.google.android.gms.internal.measurement.InitializationParams;
import com.google.android.gms.internal.measurement.UploadEligibility;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.MeasurementServiceBinder;

import common.AccountAccessor;
import common.Checks;
import common.CloseEvent;

import compat.ReceiverCompat;

import connection.ApiConnectTask;
import connection.ApiConnection;

import consent.ConsentTracker;

import functional.ValueConsumer;

import futures.ObservableFuture;

import instantapps.InstantAppCheck;

import ipc.MessengerWrapper;

import lifecycle.LifecycleCallbacks;

import logging.EventFactory;

import options.OptionsBuilder;

import rpc.ConnectionState;
import rpc.DrainQueueTask;

import status.ConnectionStatus;

import support.Component;
import support.StringPref;
import support.TaskExecutor;
import support.TrackedReference;

import tasks.CompleteListener;
import tasks.ContinuationRunner;
import tasks.FailureListener;
import tasks.ListenerHolder;
import tasks.TaskExecutionException;
import tasks.TaskResult;
import tasks.TaskSource;
import tasks.TaskState;

import threading.MainThread;

import vision.EventLogger;
import vision.EventName;
import vision.InferenceType;
import vision.LogEventTask;
import vision.ScannerOptions;

import wrappers.PackageWrapper;

import java.lang.ref.ReferenceQueue;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Its three fields are final and set once by a constructor, so an instance can be posted more than
 * once, as kind 6 does when it reposts itself to a scheduler.
 */
public final class MultiTaskRunnable implements java.lang.Runnable {
    /**
     * First operand. Its type depends on kind: for example, the source future for kind 0, the
     * connection status for kind 1, the reference queue for kind 2 and the application for kind 5.
     */
    public final Object firstArg;
    /**
     * Selects the branch in run. Kinds 0 through 20 each have their own case, and every other
     * value falls to the default, which treats the operands as a connection state and a binder.
     */
    public final int kind;
    /**
     * Second operand, usually the object that receives the result, such as the result future,
     * connect task, measurement frontend or listener holder.
     */
    public final Object secondArg;

    /**
     * Stores the operands in the order first, kind, second. The other constructor takes them in a
     * different order.
     */
    public MultiTaskRunnable(Object firstArg, int kind, Object secondArg) {
        this.kind = kind;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
    }

    @Override
    public final void run() {
        // Each case ends in a return, so no case falls through into the next one.
        switch (kind) {
            case 0: {
                // Copies the outcome of the input future into the result future: its value on
                // success, or a failure in every caught case.
                ResultFuture future = (ResultFuture) secondArg;
                Object result;
                try {
                    result = FutureUtils.getDone((ObservableFuture) firstArg);
                } catch (java.util.concurrent.ExecutionException e) {
                    // An ExecutionException wraps the real failure. Its cause is forwarded so the
                    // result future reports the original throwable, and the wrapper itself is used
                    // only when it carries no cause.
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        future.setFailure(e);
                        return;
                    }
                    future.setFailure(cause);
                    return;
                } catch (RuntimeException e2) {
                    future.setFailure(e2);
                    return;
                } catch (java.lang.Error e3) {
                    future.setFailure(e3);
                    return;
                }
                // Reached only when reading the input threw nothing.
                future.setValue(result);
                return;
            }
            case 1: {
                ApiConnectTask task = (ApiConnectTask) secondArg;
                // Looks up the connection for this client's API key in the manager's map. If the
                // connection has been removed in the meantime, the result is dropped without any
                // callback.
                ApiConnection connection = task.manager.connections.get(task.apiKey);
                if (connection != null) {
                    ConnectionStatus status = (ConnectionStatus) firstArg;
                    // Error code 0 counts as success. Any other status is passed to the
                    // connection's failure handler unchanged.
                    if (status.errorCode == 0) {
                        task.connected = true;
                        ApiClient client = task.client;
                        // A client that needs sign-in requests its remote service only once an
                        // account accessor has been supplied, and uses the task's scopes. Without
                        // an accessor nothing is requested here.
                        if (client.requiresSignIn()) {
                            if (task.connected) {
                                AccountAccessor accessor = task.accountAccessor;
                                if (accessor != null) {
                                    client.getRemoteService(accessor, task.scopes);
                                }
                            }
                        } else {
                            // A client without sign-in requests its service with no account and
                            // its own scopes. A SecurityException from the broker disconnects the
                            // client and reports a failure with a new status of code 10.
                            try {
                                client.getRemoteService(null, client.getScopes());
                            } catch (SecurityException e) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                                client.disconnect("Failed to get service from broker.");
                                connection.onConnectionFailed(new ConnectionStatus(10), null);
                            }
                        }
                    } else {
                        connection.onConnectionFailed(status, null);
                    }
                }
                return;
            }
            case 2: {
                // Drains the reference queue for as long as the tracking set is not empty.
                ReferenceQueue queue = (ReferenceQueue) firstArg;
                // The set is checked only between dequeues. Because remove() blocks, an emptied
                // set is noticed only after the next reference arrives or the thread is
                // interrupted.
                while (!((Set) secondArg).isEmpty()) {
                    try {
                        TrackedReference reference = (TrackedReference) queue.remove();
                        // A reference is cleared only if it was still in the registry, so a
                        // reference that was already unregistered is skipped rather than processed
                        // twice.
                        if (reference.registry.remove(reference)) {
                            reference.clear();
                            reference.cleaner.getClass();
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
                return;
            }
            case 3:
                // Drops one scanner use and resolves the completion source; see releaseResources.
                releaseResources();
                return;
            case 4:
                // Passes the chained future's input result to its callback. A value goes to
                // onSuccess, a cancellation becomes cancel(false), which does not interrupt, and
                // an ExecutionException's cause goes to onFailure. With a null callback nothing is
                // delivered. The finally clause clears the input reference on every path,
                // including when a callback throws.
                try {
                    CallbackFuture future = (ChainedFuture) secondArg;
                    Object value = FutureUtils.getUninterruptibly((ObservableFuture) firstArg);
                    CompletionCallback callback = future.callback;
                    if (callback != null) {
                        callback.onSuccess(value);
                    }
                } catch (CancellationException cancelled) {
                    ((ChainedFuture) secondArg).cancel(false);
                } catch (ExecutionException e4) {
                    CallbackFuture future = (ChainedFuture) secondArg;
                    Throwable cause = e4.getCause();
                    CompletionCallback callback = future.callback;
                    if (callback != null) {
                        callback.onFailure(cause);
                    }
                } finally {
                    ((ChainedFuture) secondArg).inputFuture = null;
                }
                return;
            case 5:
                ((Application) firstArg).unregisterActivityLifecycleCallbacks((LifecycleCallbacks) secondArg);
                return;
            case 6: {
                DelayedTaskHost host = (DelayedTaskHost) firstArg;
                // The host is made ready before the thread check, so it also runs on the pass that
                // only reposts.
                host.ensureReady();
                // On the main thread the same runnable is posted to the host's scheduler and
                // returns at once, and the check is repeated when the scheduler runs it again.
                if (MainThread.isMainThread()) {
                    host.getScheduler().post(this);
                } else {
                    DelayedTask task = (DelayedTask) secondArg;
                    // scheduledAt is reset to 0 before the task fires, and 0 means nothing is
                    // pending. A second run for the same schedule therefore does nothing. Example:
                    // scheduledAt 1500 is cleared to 0 and the task fires, and a repeated run then
                    // sees 0 and skips.
                    boolean scheduled = task.scheduledAt != 0L;
                    task.scheduledAt = 0L;
                    if (scheduled) {
                        task.fire();
                    }
                }
                return;
            }
            case 7:
                // Runs the one-time measurement startup; see initializeMeasurement.
                initializeMeasurement();
                return;
            case 8: {
                MeasurementEngine engine = ((MeasurementServiceBinder) secondArg).engine;
                // The engine must be running before app info is looked up.
                engine.ensureRunning();
                ConditionalProperty property = (ConditionalProperty) firstArg;
                // A null property value means the conditional property is removed, and a non-null
                // value means it is added. Both paths require a non-null app id and do nothing if
                // the engine has no app info for it.
                if (property.userProperty.getValue() == null) {
                    String appId = property.appId;
                    Checks.checkNotNull(appId);
                    AppInfo appInfo = engine.getAppInfo(appId);
                    if (appInfo != null) {
                        engine.removeConditionalProperty(property, appInfo);
                    }
                } else {
                    String appId = property.appId;
                    Checks.checkNotNull(appId);
                    AppInfo appInfo = engine.getAppInfo(appId);
                    if (appInfo != null) {
                        engine.addConditionalProperty(property, appInfo);
                    }
                }
                return;
            }
            case 9: {
                MeasurementCore core = (MeasurementCore) ((MeasurementFrontend) firstArg).owner;
                AppIdentity identity = core.getIdentity();
                String previous = identity.externalId;
                String value = (String) secondArg;
                // The identity is reset only when an earlier non-null id is replaced by a
                // different value. Example: "a" then "b" resets, "a" then null also resets, while
                // null then "b", or "a" then "a", does not.
                boolean changed = previous != null && !previous.equals(value);
                identity.externalId = value;
                if (changed) {
                    core.getIdentity().resetIdentity();
                }
                return;
            }
            case 10: {
                MeasurementFrontend frontend = (MeasurementFrontend) firstArg;
                frontend.checkWorkerThread();
                // Trigger URIs are handled only on API level 30 (R) and above. On older devices
                // the list is ignored and nothing is flushed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    MeasurementPrefs prefs = ((MeasurementCore) frontend.owner).prefs;
                    MeasurementCore.requireSet(prefs);
                    // Stored timestamps are keyed by trigger source, which lets each source be
                    // filtered separately below.
                    SparseArray<Long> timestamps = prefs.getTriggerTimestamps();
                    // Example: with 1000 stored for source 2, a trigger from source 2 with
                    // timestamp 1000 is skipped and one with 1001 is queued. A source with no
                    // stored entry is always queued.
                    for (TriggerUri trigger : (List<TriggerUri>) secondArg) {
                        int source = trigger.source;
                        // Skip triggers that are not newer than the stored timestamp for their source.
                        if (timestamps.contains(source) && timestamps.get(source) >= trigger.timestamp) {
                            continue;
                        }
                        frontend.pendingTriggers().add(trigger);
                    }
                    // The flush runs after the loop even when every trigger was skipped.
                    frontend.flushTriggers();
                }
                return;
            }
            case 11: {
                MeasurementFrontend frontend = (MeasurementFrontend) secondArg;
                // Must run on the worker thread after the frontend is initialized.
                frontend.checkWorkerThread();
                frontend.checkInitialized();
                Bundle bundle = (Bundle) firstArg;
                String name = bundle.getString("name");
                String origin = bundle.getString("origin");
                // The name and origin must be non-empty and the value non-null. These checks run
                // before the measurement-enabled test, so they also apply when measurement is
                // disabled.
                Checks.checkNotEmpty(name);
                Checks.checkNotEmpty(origin);
                Checks.checkNotNull(bundle.get("value"));
                MeasurementCore core = (MeasurementCore) frontend.owner;
                if (!core.isMeasurementEnabled()) {
                    MeasurementLog logger = core.logger;
                    MeasurementCore.requireReady(logger);
                    logger.verbose.log("Conditional property not set since app measurement is disabled");
                } else {
                    // The triggered_timestamp key becomes the property's timestamp. Like every
                    // getLong on a Bundle, it yields 0 when the key is absent.
                    UserProperty property = new UserProperty(bundle.getLong("triggered_timestamp"), bundle.get("value"), name, origin);
                    EventData triggeredEvent;
                    EventData timedOutEvent;
                    EventData expiredEvent;
                    // Converts the triggered, timed-out and expired events from their names and
                    // parameter bundles. If any conversion throws IllegalArgumentException, the
                    // whole property is dropped without logging.
                    try {
                        MeasurementUtils utils = core.utils;
                        MeasurementCore.requireSet(utils);
                        bundle.getString("app_id");
                        triggeredEvent = utils.toEventData(bundle.getString("triggered_event_name"),
                                bundle.getBundle("triggered_event_params"), origin, 0L, true);
                        MeasurementCore.requireSet(utils);
                        bundle.getString("app_id");
                        timedOutEvent = utils.toEventData(bundle.getString("timed_out_event_name"),
                                bundle.getBundle("timed_out_event_params"), origin, 0L, true);
                        bundle.getString("app_id");
                        expiredEvent = utils.toEventData(bundle.getString("expired_event_name"),
                                bundle.getBundle("expired_event_params"), origin, 0L, true);
                    } catch (IllegalArgumentException invalid) {
                        return;
                    }
                    // The creation_timestamp, trigger_timeout and time_to_live keys default to 0
                    // when absent. The boolean argument is passed as false, and the property is
                    // handed to the service client.
                    ConditionalProperty conditional = new ConditionalProperty(bundle.getString("app_id"), origin, property,
                            bundle.getLong("creation_timestamp"), false, bundle.getString("trigger_event_name"),
                            timedOutEvent, bundle.getLong("trigger_timeout"), triggeredEvent, bundle.getLong("time_to_live"),
                            expiredEvent);
                    core.getServiceClient().sendConditionalProperty(conditional);
                }
                return;
            }
            case 12: {
                Component component = (MeasurementFrontend) secondArg;
                // The session tracker must be started before its owner's prefs are used.
                SessionTracker tracker = ((MeasurementCore) component.owner).sessionTracker;
                MeasurementCore.requireStarted(tracker);
                MeasurementCore core = (MeasurementCore) tracker.owner;
                MeasurementPrefs prefs = core.prefs;
                MeasurementCore.requireSet(prefs);
                Long sessionId;
                // A session id is returned only when analytics storage consent is granted, the
                // session has not timed out at the current wall-clock time, and the stored id is
                // non-zero. In every other case it is null.
                if (!prefs.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    MeasurementLog logger = core.logger;
                    MeasurementCore.requireReady(logger);
                    logger.notice.log("Analytics storage consent denied; will not get session id");
                    sessionId = null;
                } else {
                    MeasurementPrefs currentPrefs = core.prefs;
                    MeasurementCore.requireSet(currentPrefs);
                    core.clock.getClass();
                    if (!currentPrefs.isSessionTimedOut(System.currentTimeMillis())) {
                        LongPref storedId = currentPrefs.sessionId;
                        // A stored value of 0 means there is no session id.
                        if (storedId.get() != 0L) {
                            sessionId = storedId.get();
                        } else {
                            sessionId = null;
                        }
                    } else {
                        sessionId = null;
                    }
                }
                MeasurementCore owner = (MeasurementCore) component.owner;
                com.google.android.gms.internal.measurement.BundleReceiver receiver = (com.google.android.gms.internal.measurement.BundleReceiver) firstArg;
                // A found id is sent through the utils helper. A null reply is sent directly, and
                // a RemoteException from that send is only logged.
                if (sessionId != null) {
                    MeasurementUtils utils = owner.utils;
                    MeasurementCore.requireSet(utils);
                    utils.sendLong(receiver, sessionId);
                } else {
                    try {
                        receiver.send(null);
                    } catch (RemoteException e5) {
                        MeasurementLog logger = owner.logger;
                        MeasurementCore.requireReady(logger);
                        logger.error.logArg("getSessionId failed with exception", e5);
                    }
                }
                return;
            }
            case 13: {
                Component component = (MeasurementFrontend) secondArg;
                MeasurementCore core = (MeasurementCore) component.owner;
                MeasurementPrefs prefs = core.prefs;
                MeasurementCore.requireSet(prefs);
                // Both reads of the DMA setting require the worker thread.
                prefs.checkWorkerThread();
                prefs.checkWorkerThread();
                // The stored DMA consent is parsed from its serialized string, and a missing key
                // hands null to the parser.
                DmaConsent stored = DmaConsent.parse(prefs.getPrefs().getString("dma_consent_settings", null));
                DmaConsent proposed = (DmaConsent) firstArg;
                int storedSource = stored.source;
                int proposedSource = proposed.source;
                // The proposed consent replaces the stored one only if its source has higher
                // priority, as decided by ConsentSettings.isHigherPriority with the proposed
                // source first.
                boolean higher = ConsentSettings.isHigherPriority(proposedSource, storedSource);
                MeasurementLog logger = core.logger;
                if (higher) {
                    // Writes the proposed consent's serialized form with apply(). This
                    // SharedPreferences instance returns the new value at once, while the write to
                    // disk happens asynchronously.
                    SharedPreferences.Editor edit = prefs.getPrefs().edit();
                    edit.putString("dma_consent_settings", proposed.serialized);
                    edit.apply();
                    MeasurementCore.requireReady(logger);
                    logger.verbose.logArg("Setting DMA consent(FE)", proposed);
                    MeasurementCore owner = (MeasurementCore) component.owner;
                    // If the client can send directly, a ReconnectTask is queued. Otherwise, fresh
                    // app info is built and sent, but only when the service can be used, so in
                    // that case the change may not be forwarded.
                    if (owner.getServiceClient().canSendDirect()) {
                        ServiceClient client = owner.getServiceClient();
                        client.checkWorkerThread();
                        client.checkInitialized();
                        client.enqueue(new ReconnectTask(client, 1));
                    } else {
                        ServiceClient client = owner.getServiceClient();
                        client.checkWorkerThread();
                        client.checkInitialized();
                        if (client.canUseService()) {
                            AppInfo appInfo = client.buildAppInfo(false);
                            client.enqueue(new SendAppInfoTask(client, appInfo, 1));
                        }
                    }
                } else {
                    MeasurementCore.requireReady(logger);
                    // A lower-priority proposal leaves the stored setting unchanged and only logs
                    // the rejected source.
                    logger.info.logArg("Lower precedence consent source ignored, proposed source", proposedSource);
                }
                return;
            }
            case 14: {
                AppMeasurementDynamiteService appMeasurementDynamiteService = (AppMeasurementDynamiteService) secondArg;
                MeasurementUtils utils = appMeasurementDynamiteService.core.utils;
                MeasurementCore.requireSet(utils);
                MeasurementCore core = appMeasurementDynamiteService.core;
                // A null enabled flag is reported as false.
                boolean enabled = core.enabledFlag != null && core.enabledFlag;
                utils.sendBoolean((com.google.android.gms.internal.measurement.BundleReceiver) firstArg, enabled);
                return;
            }
            case 15: {
                MeasurementEngine engine = (MeasurementEngine) firstArg;
                engine.ensureRunning();
                // Must run on the engine's worker thread, which is checked before the pending list
                // is touched.
                engine.getScheduler().checkWorkerThread();
                // The pending list is created lazily on first use. The runnable is appended and
                // the engine is asked to run everything pending.
                if (engine.pendingTasks == null) {
                    engine.pendingTasks = new ArrayList<>();
                }
                engine.pendingTasks.add((Runnable) secondArg);
                engine.runPendingTasks();
                return;
            }
            case 16:
                // Runs a continuation on a finished task and completes the target task. A canceled
                // input cancels the target, and a normal return becomes the target's value.
                if (((TaskState) firstArg).canceled) {
                    ((ContinuationRunner) secondArg).target.markCanceled();
                } else {
                    Object result;
                    try {
                        result = ((ContinuationRunner) secondArg).continuation.apply((TaskResult) firstArg);
                    } catch (TaskExecutionException e6) {
                        // A TaskExecutionException that wraps an Exception passes that inner
                        // exception to the target. Any other TaskExecutionException, and any other
                        // Exception, is stored as it is.
                        if (e6.getCause() instanceof Exception) {
                            ((ContinuationRunner) secondArg).target.setError((Exception) e6.getCause());
                            return;
                        }
                        ((ContinuationRunner) secondArg).target.setError(e6);
                        return;
                    } catch (Exception e7) {
                        ((ContinuationRunner) secondArg).target.setError(e7);
                        return;
                    }
                    ((ContinuationRunner) secondArg).target.setValue(result);
                }
                return;
            case 17:
                // Calls the completion listener; see notifyComplete.
                notifyComplete();
                return;
            case 18:
                // Calls the failure listener; see notifyResult.
                notifyResult();
                return;
            case 19: {
                TaskState state = (TaskState) firstArg;
                try {
                    // Runs the Callable and stores its result. Exceptions are stored as they are,
                    // and Throwables that are not Exceptions, such as Errors, are wrapped in a
                    // RuntimeException before being stored.
                    state.setValue(((Callable) secondArg).call());
                } catch (Exception e8) {
                    state.setError(e8);
                } catch (Throwable th) {
                    state.setError(new RuntimeException(th));
                }
                return;
            }
            case 20:
                ((ValueConsumer) firstArg).accept(secondArg);
                return;
            default: {
                // Every kind without its own case handles a bound service. The work runs under the
                // connection's monitor, so the service field and the state change together for
                // other code that synchronizes on the connection.
                ConnectionState connection = (ConnectionState) firstArg;
                IBinder iBinder = (IBinder) secondArg;
                synchronized (connection) {
                    // A null binder fails the connection with code 0.
                    if (iBinder == null) {
                        connection.fail(0, "Null service connection");
                    } else {
                        try {
                            // If wrapping the binder throws a RemoteException, the connection
                            // fails with that exception's message and its state is left unchanged.
                            connection.service = new MessengerWrapper(iBinder);
                        } catch (RemoteException e9) {
                            connection.fail(0, e9.getMessage());
                            return;
                        }
                        // State becomes 2 only after the service is assigned. A DrainQueueTask is
                        // then handed to the owner's executor.
                        connection.state = 2;
                        connection.owner.executor.execute(new DrainQueueTask(connection, 0));
                    }
                }
                return;
            }
        }
    }

    @Override
    public final java.lang.String toString() {
        // Only kind 0 has a custom string, which is the class name and the result future's own
        // string separated by a comma. Every other kind uses Object's default.
        switch (kind) {
            case 0:
                return MultiTaskRunnable.class.getSimpleName() + "," + ((ResultFuture) secondArg);
            default:
                return super.toString();
        }
    }

    /**
     * The parameter order differs from the other constructor: the second operand comes first and
     * the first operand second. Swapping them changes which object each cast in run receives.
     */
    public MultiTaskRunnable(Object secondArg, Object firstArg, int kind, boolean thirdArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Drops one use of the scanner. When the use count reaches zero, it releases the detector,
     * logs a close event and clears the active flag. On every call, whether or not the count
     * reached zero, it clears the shared frame cache and buffer pool and resolves the completion
     * source with null.
     */
    private void releaseResources() {
        ScannerImpl scanner = (ScannerImpl) firstArg;
        TaskSource completion = (TaskSource) secondArg;
        int remaining = scanner.useCount.decrementAndGet();
        // A negative count would mean more releases than uses, and checkState guards against it.
        Checks.checkState(remaining >= 0);
        if (remaining == 0) {
            // Releasing the detector and building the close event happen under the scanner's
            // monitor.
            synchronized (scanner) {
                scanner.detector.release();
                ScannerImpl.released = true;
                CloseEvent closeEvent = new CloseEvent();
                // The close event records thick inference for a thick client and thin otherwise,
                // along with the scanner's options mapped through OptionsMapper.
                InferenceType inferenceType = scanner.thickClient ? InferenceType.TYPE_THICK : InferenceType.TYPE_THIN;
                EventLogger eventLogger = scanner.eventLogger;
                closeEvent.inferenceType = inferenceType;
                OptionsBuilder builder = new OptionsBuilder(4);
                builder.payload = OptionsMapper.map(scanner.options);
                closeEvent.scannerOptions = new ScannerOptions(builder);
                EventFactory factory = new EventFactory(closeEvent, 0);
                EventName eventName = EventName.ON_DEVICE_BARCODE_CLOSE;
                String appVersion = eventLogger.getAppVersion();
                // The event is logged as a separate LogEventTask on TaskExecutor.INSTANCE, tagged
                // with the app version read here.
                TaskExecutor.INSTANCE.execute(new LogEventTask(eventLogger, factory, eventName, appVersion, 0));
            }
            // The active flag is cleared after the synchronized block and only when the count
            // reached zero.
            scanner.active.set(false);
        }
        // The caches are cleared even when other users still hold the scanner.
        FrameCache.entries.clear();
        BufferPool.pool.clear();
        completion.setResult(null);
    }

    /**
     * Runs the startup sequence for the measurement core on its worker thread. It creates and
     * initializes the components, fills the app identity from the package manager and resources,
     * resolves default and DMA consent, registers receivers and listeners, reconciles stored app
     * ids, and schedules trigger fetches. Each component raises initializedCount once when it
     * finishes, and the total is compared with componentCount near the end.
     */
    private final void initializeMeasurement() {
        MeasurementCore core = (MeasurementCore) secondArg;
        MeasurementScheduler scheduler = core.scheduler;
        MeasurementCore.requireReady(scheduler);
        // The worker-thread check comes before any component is created.
        scheduler.checkWorkerThread();
        MeasurementConfig config = core.config;
        ((MeasurementCore) config.owner).getClass();
        // Components are created, initialized and stored on the core in a fixed order: state
        // monitor, identity, event store, service client. Later steps read them back from the
        // core.
        AppStateMonitor appStateMonitor = new AppStateMonitor(core);
        appStateMonitor.setUp();
        core.appStateMonitor = appStateMonitor;
        AppSettings settings = (AppSettings) firstArg;
        InitializationParams initParams = settings.initParams;
        long dynamiteVersion = initParams == null ? 0L : initParams.dynamiteVersion;
        AppIdentity identity = new AppIdentity(core, settings.sdkVersion, dynamiteVersion);
        identity.initialize();
        core.identity = identity;
        EventStore eventStore = new EventStore(core);
        eventStore.initialize();
        core.eventStore = eventStore;
        ServiceClient serviceClient = new ServiceClient(core);
        serviceClient.initialize();
        core.serviceClient = serviceClient;
        MeasurementUtils utils = core.utils;
        // Utils, prefs, identity and the upload scheduler each throw IllegalStateException on a
        // second initialization, so this must run only once per core.
        if (utils.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        utils.checkWorkerThread();
        // The random seed is drawn from SecureRandom. A value of 0 is redrawn once, and if the
        // redraw is also 0, a warning is logged and 0 is stored.
        Random random = new SecureRandom();
        long nextLong = random.nextLong();
        if (nextLong == 0L) {
            nextLong = random.nextLong();
            if (nextLong == 0L) {
                MeasurementLog utilsLog = ((MeasurementCore) utils.owner).logger;
                MeasurementCore.requireReady(utilsLog);
                utilsLog.warning.log("Utils falling back to Random for random id");
            }
        }
        utils.randomSeed.set(nextLong);
        MeasurementCore utilsOwner = (MeasurementCore) utils.owner;
        utilsOwner.initializedCount.incrementAndGet();
        utils.initialized = true;
        MeasurementPrefs prefs = core.prefs;
        if (prefs.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // The measurement prefs file is opened in private mode. hasBeenOpened keeps the value read
        // before the flag is written, so it is false only on the first start after the file is
        // created.
        prefs.preferences = ((MeasurementCore) prefs.owner).context
                .getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
        prefs.hasBeenOpened = prefs.preferences.getBoolean("has_been_opened", false);
        if (!prefs.hasBeenOpened) {
            SharedPreferences.Editor editor = prefs.preferences.edit();
            editor.putBoolean("has_been_opened", true);
            editor.apply();
        }
        // A negative monitor window from the flag is clamped to 0.
        prefs.monitor = new PrefsMonitor(prefs, Math.max(0L, ((Long) Flags.monitorWindow.get(null)).longValue()));
        ((MeasurementCore) prefs.owner).initializedCount.incrementAndGet();
        prefs.initialized = true;
        AppIdentity appIdentity = core.identity;
        if (appIdentity.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        MeasurementCore identityOwner = (MeasurementCore) appIdentity.owner;
        MeasurementLog identityLog = identityOwner.logger;
        MeasurementCore.requireReady(identityLog);
        Long bundledSdkVersion = appIdentity.bundledSdkVersion;
        Long dynamite = appIdentity.dynamiteVersion;
        identityLog.verbose.logArgs(bundledSdkVersion, dynamite, "sdkVersion bundled with app, dynamiteVersion");
        Context context = identityOwner.context;
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        String versionName = "Unknown";
        String emptyAppId = "";
        String installer = "unknown";
        int versionCode;
        String appName;
        // Without a package manager, versionCode is Integer.MIN_VALUE, names are "Unknown" and the
        // installer stays "unknown".
        if (packageManager == null) {
            MeasurementCore.requireReady(identityLog);
            AppIdTag appIdTag = MeasurementLog.safeAppId(packageName);
            identityLog.error.logArg("PackageManager is null, app identity information might be inaccurate. appId", appIdTag);
            versionCode = Integer.MIN_VALUE;
            appName = "Unknown";
            versionName = "Unknown";
        } else {
            // The installer keeps its default of "unknown" if the lookup throws
            // IllegalArgumentException.
            try {
                installer = packageManager.getInstallerPackageName(packageName);
            } catch (IllegalArgumentException e) {
                MeasurementCore.requireReady(identityLog);
                AppIdTag appIdTag = MeasurementLog.safeAppId(packageName);
                identityLog.error.logArg("Error retrieving app installer package name. appId", appIdTag);
            }
            // A null installer becomes "manual_install", the one installer package compared here
            // is stored as an empty string, and any other value is kept.
            if (installer == null) {
                installer = "manual_install";
            } else if ("com.android.vending".equals(installer)) {
                installer = "";
            }
            appName = "Unknown";
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                    // A null or empty application label falls back to "Unknown".
                    if (!TextUtils.isEmpty(applicationLabel)) {
                        appName = applicationLabel.toString();
                    } else {
                        appName = "Unknown";
                    }
                    versionName = packageInfo.versionName;
                    versionCode = packageInfo.versionCode;
                } else {
                    versionCode = Integer.MIN_VALUE;
                    appName = "Unknown";
                    versionName = "Unknown";
                }
            } catch (PackageManager.NameNotFoundException e) {
                MeasurementCore.requireReady(identityLog);
                AppIdTag appIdTag = MeasurementLog.safeAppId(packageName);
                identityLog.error.logArgs(appIdTag, appName, "Error retrieving package info. appId, appName");
                versionCode = Integer.MIN_VALUE;
            }
        }
        appIdentity.packageName = packageName;
        appIdentity.installerPackage = installer;
        appIdentity.versionName = versionName;
        appIdentity.versionCode = versionCode;
        appIdentity.appName = appName;
        appIdentity.configTimestamp = 0L;
        Flag ignoreAdmob = Flags.ignoreAdmobAppId;
        MeasurementConfig identityConfig = identityOwner.config;
        // The ad app id is used only when the ignore-admob flag is off, the core has an ad app id,
        // and the origin name is exactly "am". When the flag is on, the origin is compared as null
        // and cannot match.
        boolean useAdAppId = !identityConfig.isEnabled(null, ignoreAdmob) && !TextUtils.isEmpty(identityOwner.getAdAppId())
                && "am".equals(identityConfig.isEnabled(null, ignoreAdmob) ? null : identityOwner.originName);
        int scionState = identityOwner.getScionState();
        String appIdOverride = identityOwner.appIdOverride;
        // The scion state tells whether collection runs and, if not, why.
        switch (scionState) {
            case 0:
                MeasurementCore.requireReady(identityLog);
                identityLog.verbose.log("App measurement collection enabled");
                break;
            case 1:
                MeasurementCore.requireReady(identityLog);
                identityLog.info.log("App measurement deactivated via the manifest");
                break;
            case 3:
                MeasurementCore.requireReady(identityLog);
                identityLog.info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                break;
            case 4:
                MeasurementCore.requireReady(identityLog);
                identityLog.info.log("App measurement disabled via the manifest");
                break;
            case 6:
                MeasurementCore.requireReady(identityLog);
                identityLog.notice.log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                break;
            case 7:
                MeasurementCore.requireReady(identityLog);
                identityLog.info.log("App measurement disabled via the global data collection setting");
                break;
            case 8:
                MeasurementCore.requireReady(identityLog);
                identityLog.info.log("App measurement disabled due to denied storage consent");
                break;
            // States without their own case, including 2 and 5, log a generic disabled message and
            // also a fault.
            default:
                MeasurementCore.requireReady(identityLog);
                identityLog.info.log("App measurement disabled");
                MeasurementCore.requireReady(identityLog);
                identityLog.fault.log("Invalid scion state in identity");
                break;
        }
        // Both ids start empty, and the ad app id may then be taken from the core.
        appIdentity.googleAppId = "";
        appIdentity.admobAppId = "";
        if (useAdAppId) {
            appIdentity.admobAppId = identityOwner.getAdAppId();
        }
        try {
            // A null or empty resolved id is stored as the empty string.
            String googleAppId = AppIdResolver.getGoogleAppId(context, appIdOverride);
            appIdentity.googleAppId = !TextUtils.isEmpty(googleAppId) ? googleAppId : emptyAppId;
            // With the flag off and a Google app id present, admob_app_id is looked up as a string
            // resource in the override package, or in the app's own package when there is no
            // override. A missing identifier or resource stores null, which overwrites any ad app
            // id taken from the core.
            if (!identityConfig.isEnabled(null, ignoreAdmob) && !TextUtils.isEmpty(googleAppId)) {
                Resources resources = context.getResources();
                int identifier = resources.getIdentifier("admob_app_id", "string",
                        TextUtils.isEmpty(appIdOverride) ? AppIdResolver.getPackageName(context) : appIdOverride);
                String admobId;
                if (identifier != 0) {
                    try {
                        admobId = resources.getString(identifier);
                    } catch (Resources.NotFoundException e) {
                        admobId = null;
                    }
                } else {
                    admobId = null;
                }
                appIdentity.admobAppId = admobId;
            }
            if (scionState == 0) {
                MeasurementCore.requireReady(identityLog);
                identityLog.verbose.logArgs(appIdentity.packageName,
                        TextUtils.isEmpty(appIdentity.googleAppId) ? appIdentity.admobAppId : appIdentity.googleAppId,
                        "App measurement enabled for app package, google app id");
            }
        } catch (IllegalStateException e) {
            // Only IllegalStateException from resolving the ids is caught. The ids keep whatever
            // values were set before the throw.
            MeasurementCore.requireReady(identityLog);
            AppIdTag appIdTag = MeasurementLog.safeAppId(packageName);
            identityLog.error.logArgs(appIdTag, e, "Fetching Google App Id failed with exception. appId");
        }
        appIdentity.safelistedEvents = null;
        Checks.checkNotEmpty("analytics.safelisted_events");
        // The metadata entry holds the resource id of a string array. A null bundle is logged, and
        // a missing key leaves no list.
        BaseBundle metadata = identityConfig.getMetadata();
        MeasurementCore configOwner = (MeasurementCore) identityConfig.owner;
        Integer safelistResource;
        if (metadata == null) {
            MeasurementLog configLog = configOwner.logger;
            MeasurementCore.requireReady(configLog);
            configLog.error.log("Failed to load metadata: Metadata bundle is null");
            safelistResource = null;
        } else if (metadata.containsKey("analytics.safelisted_events")) {
            safelistResource = metadata.getInt("analytics.safelisted_events");
        } else {
            safelistResource = null;
        }
        List<String> safelist;
        if (safelistResource != null) {
            try {
                // A missing resource is logged and leaves no list.
                String[] stringArray = configOwner.context.getResources().getStringArray(safelistResource);
                if (stringArray != null) {
                    safelist = Arrays.asList(stringArray);
                } else {
                    safelist = null;
                }
            } catch (Resources.NotFoundException e) {
                MeasurementLog configLog = configOwner.logger;
                MeasurementCore.requireReady(configLog);
                configLog.error.logArg("Failed to load string array from metadata: resource not found", e);
                safelist = null;
            }
        } else {
            safelist = null;
        }
        // When there is no list, safelistedEvents stays null. An empty list is reported and also
        // leaves it null.
        if (safelist != null) {
            if (safelist.isEmpty()) {
                MeasurementCore.requireReady(identityLog);
                identityLog.notice.log("Safelisted event list is empty. Ignoring");
            } else {
                // The list is only kept when every entry is a valid event name.
                boolean allValid = true;
                for (String eventName : safelist) {
                    MeasurementUtils ownerUtils = identityOwner.utils;
                    MeasurementCore.requireSet(ownerUtils);
                    if (!ownerUtils.isValidEventName("safelisted event", eventName)) {
                        allValid = false;
                        break;
                    }
                }
                if (allValid) {
                    appIdentity.safelistedEvents = safelist;
                }
            }
        } else {
            appIdentity.safelistedEvents = safelist;
        }
        // The instant-app flag is 1 or 0, and it is 0 whenever the package manager is null.
        if (packageManager != null) {
            appIdentity.instantAppFlag = InstantAppCheck.isInstantApp(context) ? 1 : 0;
        } else {
            appIdentity.instantAppFlag = 0;
        }
        ((MeasurementCore) appIdentity.owner).initializedCount.incrementAndGet();
        appIdentity.initialized = true;
        UploadScheduler uploadScheduler = new UploadScheduler(core);
        uploadScheduler.initialize();
        core.uploadScheduler = uploadScheduler;
        if (uploadScheduler.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // The jobscheduler name is the string value of Context.JOB_SCHEDULER_SERVICE.
        uploadScheduler.jobScheduler = (JobScheduler) ((MeasurementCore) uploadScheduler.owner).context.getSystemService("jobscheduler");
        ((MeasurementCore) uploadScheduler.owner).initializedCount.incrementAndGet();
        uploadScheduler.initialized = true;
        MeasurementLog logger = core.logger;
        MeasurementCore.requireReady(logger);
        config.getClientVersion();
        Long clientVersion = 119002L;
        LogChannel info = logger.info;
        info.logArg("App measurement initialized, version", clientVersion);
        MeasurementCore.requireReady(logger);
        info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
        // Debug-mode hints are shown only when no custom app id is set, and the message depends on
        // whether this app is the configured debug app.
        String appPackage = identity.getAppId();
        if (TextUtils.isEmpty(core.customAppId)) {
            if (utils.isDebugApp(appPackage, config.debugApp)) {
                MeasurementCore.requireReady(logger);
                info.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
            } else {
                MeasurementCore.requireReady(logger);
                info.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                        .concat(String.valueOf(appPackage)));
            }
        }
        MeasurementCore.requireReady(logger);
        LogChannel debug = logger.debug;
        debug.log("Debug-level message logging enabled");
        int componentCount = core.componentCount;
        AtomicInteger initializedCount = core.initializedCount;
        int initialized = initializedCount.get();
        LogChannel error = logger.error;
        // A mismatch between the number of components and the number initialized is only logged.
        // Startup continues and core.initialized is still set.
        if (componentCount != initialized) {
            MeasurementCore.requireReady(logger);
            error.logArgs(core.componentCount, initializedCount.get(), "Not all components initialized");
        }
        core.initialized = true;
        MeasurementScheduler workerScheduler = core.scheduler;
        MeasurementCore.requireReady(workerScheduler);
        workerScheduler.checkWorkerThread();
        Flag clientUpload = Flags.clientUpload;
        boolean uploadEligible;
        // Client upload eligibility needs both the flag and an eligible scheduler.
        if (config.isEnabled(null, clientUpload)) {
            MeasurementCore.requirePresent(core.uploadScheduler);
            uploadEligible = core.uploadScheduler.getEligibility() == UploadEligibility.CLIENT_UPLOAD_ELIGIBLE;
        } else {
            uploadEligible = false;
        }
        CompiledFlag.isEnabled();
        boolean triggersReady = false;
        // Trigger readiness needs both the trigger flag and a trigger state of 1.
        if (config.isEnabled(null, Flags.triggerUris)) {
            utils.checkWorkerThread();
            triggersReady = utils.getTriggerState() == 1L;
        }
        // The app receiver is registered if either condition holds. It listens for trigger
        // availability and, with client upload enabled, for batch availability too. An upload is
        // scheduled with the uploadDelay flag only when the app is eligible.
        if (triggersReady || uploadEligible) {
            utils.checkWorkerThread();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
            if (utilsOwner.config.isEnabled(null, clientUpload)) {
                filter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
            }
            AppReceiver receiver = new AppReceiver(utilsOwner);
            ReceiverCompat.register(utilsOwner.context, receiver, filter);
            MeasurementLog receiverLog = utilsOwner.logger;
            MeasurementCore.requireReady(receiverLog);
            receiverLog.debug.log("Registered app receiver");
            if (uploadEligible) {
                MeasurementCore.requirePresent(core.uploadScheduler);
                core.uploadScheduler.scheduleUpload((Long) Flags.uploadDelay.get(null));
            }
        }
        ConsentSettings storedConsent = prefs.getConsent();
        ConsentValue adStorage = config.getConsentDefault("google_analytics_default_allow_ad_storage", false);
        ConsentValue analyticsStorage = config.getConsentDefault("google_analytics_default_allow_analytics_storage", false);
        ConsentValue uninitialized = ConsentValue.UNINITIALIZED;
        InitializationParams launchParams = settings.initParams;
        MeasurementFrontend frontend = core.frontend;
        ConsentSettings consent;
        // Manifest defaults for ad and analytics storage win when at least one of them is set and
        // source -10 outranks the stored consent_source, which is read as 100 when absent.
        if ((adStorage != uninitialized || analyticsStorage != uninitialized)
                && ConsentSettings.isHigherPriority(-10, prefs.getPrefs().getInt("consent_source", 100))) {
            EnumMap map = new EnumMap<>(ConsentType.class);
            map.put(ConsentType.AD_STORAGE, adStorage);
            map.put(ConsentType.ANALYTICS_STORAGE, analyticsStorage);
            consent = new ConsentSettings(map, -10);
        } else {
            consent = null;
            boolean reset = false;
            // Otherwise, when a Google app id exists and the stored source is 0, 10, 30 or 40, a
            // consent with source -10 is applied with false and no launch-extras consent is
            // considered.
            if (!TextUtils.isEmpty(core.getIdentity().getGoogleAppId())) {
                int consentSource = storedConsent.source;
                if (consentSource == 0 || consentSource == 30 || consentSource == 10 || consentSource == 30
                        || consentSource == 30 || consentSource == 40) {
                    MeasurementCore.requireStarted(frontend);
                    frontend.applyConsent(new ConsentSettings(-10), false);
                    reset = true;
                }
            }
            // Without a Google app id and with the ignore flag off, consent can come from the
            // launch extras with source 30, if that outranks the stored source.
            if (!reset && !config.isEnabled(null, Flags.ignoreAdmobAppId)
                    && TextUtils.isEmpty(core.getIdentity().getGoogleAppId()) && launchParams != null) {
                Bundle extras = launchParams.extras;
                if (extras != null && ConsentSettings.isHigherPriority(30, prefs.getPrefs().getInt("consent_source", 100))) {
                    ConsentSettings fromBundle = ConsentSettings.fromBundle(30, extras);
                    // Only use the bundle's consent when at least one value is set.
                    for (ConsentValue value : fromBundle.values.values()) {
                        if (value != ConsentValue.UNINITIALIZED) {
                            consent = fromBundle;
                            break;
                        }
                    }
                }
            }
        }
        // A chosen consent is applied and replaces storedConsent, so the initial consent handed to
        // the frontend is the new one.
        if (consent != null) {
            MeasurementCore.requireStarted(frontend);
            frontend.applyConsent(consent, true);
            storedConsent = consent;
        }
        MeasurementCore.requireStarted(frontend);
        frontend.setInitialConsent(storedConsent);
        prefs.checkWorkerThread();
        // The DMA source is read from the stored DMA setting and drives the three-way choice
        // below.
        int dmaSource = DmaConsent.parse(prefs.getPrefs().getString("dma_consent_settings", null)).source;
        ConsentValue adPersonalization = config.getConsentDefault("google_analytics_default_allow_ad_personalization_signals", true);
        LogChannel verbose = logger.verbose;
        if (adPersonalization != uninitialized) {
            MeasurementCore.requireReady(logger);
            verbose.logArg("Default ad personalization consent from Manifest", adPersonalization);
        }
        ConsentValue adUserData = config.getConsentDefault("google_analytics_default_allow_ad_user_data", true);
        MeasurementCore frontendOwner = (MeasurementCore) frontend.owner;
        // The first matching branch wins. The manifest ad_user_data default is used when it is set
        // and -10 outranks the stored source. Failing that, a null-valued DMA consent is applied
        // when a Google app id exists and the stored source is 0 or 30. Otherwise the launch
        // extras may supply values.
        if (adUserData != uninitialized && ConsentSettings.isHigherPriority(-10, dmaSource)) {
            MeasurementCore.requireStarted(frontend);
            EnumMap map = new EnumMap<>(ConsentType.class);
            map.put(ConsentType.AD_USER_DATA, adUserData);
            frontend.applyDmaConsent(new DmaConsent(map, -10, null, null), true);
        } else if (!TextUtils.isEmpty(core.getIdentity().getGoogleAppId()) && (dmaSource == 0 || dmaSource == 30)) {
            MeasurementCore.requireStarted(frontend);
            frontend.applyDmaConsent(new DmaConsent((Boolean) null, -10, null, null), true);
        } else {
            if (TextUtils.isEmpty(core.getIdentity().getGoogleAppId()) && launchParams != null) {
                Bundle extras = launchParams.extras;
                // DMA consent from the extras is applied only if at least one of its values is
                // set.
                if (extras != null && ConsentSettings.isHigherPriority(30, dmaSource)) {
                    DmaConsent dmaConsent = DmaConsent.fromBundle(30, extras);
                    for (ConsentValue value : dmaConsent.values.values()) {
                        if (value != ConsentValue.UNINITIALIZED) {
                            MeasurementCore.requireStarted(frontend);
                            frontend.applyDmaConsent(dmaConsent, true);
                            break;
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(core.getIdentity().getGoogleAppId()) && launchParams != null) {
                Bundle extras = launchParams.extras;
                // allow_personalized_ads is set from the extras only when no ad personalization
                // value is stored yet, and is stamped with the current wall-clock time.
                if (extras != null && prefs.adPersonalization.read() == null) {
                    Boolean personalization = DmaConsent.personalizationFromBundle(extras);
                    if (personalization != null) {
                        MeasurementCore.requireStarted(frontend);
                        String personalizationValue = personalization.toString();
                        frontendOwner.clock.getClass();
                        long currentTimeMillis = System.currentTimeMillis();
                        frontend.setUserProperty(launchParams.origin, "allow_personalized_ads", personalizationValue, false, currentTimeMillis);
                    }
                }
            }
        }
        Boolean tcfEnabled = config.getBooleanFlag("google_analytics_tcf_data_enabled");
        // TCF handling is on unless the flag is explicitly false, and a missing flag counts as
        // enabled.
        if (tcfEnabled == null || tcfEnabled) {
            MeasurementCore.requireReady(logger);
            debug.log("TCF client enabled.");
            MeasurementCore.requireStarted(frontend);
            frontend.checkWorkerThread();
            MeasurementLog frontendLog = frontendOwner.logger;
            MeasurementCore.requireReady(frontendLog);
            frontendLog.debug.log("Register tcfPrefChangeListener.");
            // The listener and its task are created only when absent, so later registrations use
            // the same listener instance.
            if (frontend.tcfListener == null) {
                frontend.tcfTask = new FrontendTask(frontend, frontendOwner, 2);
                frontend.tcfListener = new TcfPrefListener(frontend);
            }
            MeasurementPrefs frontendPrefs = frontendOwner.prefs;
            MeasurementCore.requireSet(frontendPrefs);
            frontendPrefs.getDefaultPrefs().registerOnSharedPreferenceChangeListener(frontend.tcfListener);
            MeasurementCore.requireStarted(frontend);
            frontend.refreshTcf();
        }
        // The first-open pref is kept in a local because the app id change path below resets it to
        // startTime.
        LongPref firstOpen = prefs.firstOpenTime;
        long firstOpenTime = firstOpen.get();
        long startTime = core.startTime;
        // First open time is written here only when unset (0).
        if (firstOpenTime == 0L) {
            MeasurementCore.requireReady(logger);
            verbose.logArg("Persisting first open", startTime);
            firstOpen.setValue(startTime);
        }
        MeasurementCore.requireStarted(frontend);
        ConsentTracker consentTracker = frontend.consentTracker;
        // Stored consent diagnostics are cleared when the tracker has pending data that is also
        // stale.
        if (consentTracker.hasPending() && consentTracker.isStale()) {
            MeasurementPrefs trackerPrefs = ((MeasurementCore) consentTracker.host).prefs;
            MeasurementCore.requireSet(trackerPrefs);
            trackerPrefs.consentDiagnostics.write(null);
        }
        // When upload is impossible and measurement is enabled, missing permissions and components
        // are logged as errors. The receiver and service checks are skipped for instant-app
        // callers and local tests.
        if (!core.canUpload()) {
            if (core.isMeasurementEnabled()) {
                if (!utils.hasPermission("android.permission.INTERNET")) {
                    MeasurementCore.requireReady(logger);
                    error.log("App is missing INTERNET permission");
                }
                if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                    MeasurementCore.requireReady(logger);
                    error.log("App is missing ACCESS_NETWORK_STATE permission");
                }
                Context appContext = core.context;
                if (!PackageWrapper.from(appContext).isCallerInstantApp() && !config.isLocalTest()) {
                    if (!MeasurementUtils.isReceiverEnabled(appContext)) {
                        MeasurementCore.requireReady(logger);
                        error.log("AppMeasurementReceiver not registered/enabled");
                    }
                    if (!MeasurementUtils.isServiceEnabled(appContext)) {
                        MeasurementCore.requireReady(logger);
                        error.log("AppMeasurementService not registered/enabled");
                    }
                }
                MeasurementCore.requireReady(logger);
                error.log("Uploading is not possible. App measurement disabled");
            }
        } else {
            boolean noGoogleAppId = TextUtils.isEmpty(core.getIdentity().getGoogleAppId());
            StringPref appInstanceId = prefs.appInstanceId;
            // App id reconciliation runs when a Google app id exists, or when the ignore flag is
            // off and an ad app id exists.
            if (!noGoogleAppId || !config.isEnabled(null, Flags.ignoreAdmobAppId)
                    && !TextUtils.isEmpty(core.getIdentity().getAdmobAppId())) {
                Flag skipAdmob = Flags.ignoreAdmobAppId;
                boolean appIdChanged;
                // With the ignore flag on, a change means both the current and the stored Google
                // app id are non-empty and differ. Example: stored "x" and current "y" is a
                // change, while stored null and current "y" is not.
                if (config.isEnabled(null, skipAdmob)) {
                    String googleAppId = core.getIdentity().getGoogleAppId();
                    prefs.checkWorkerThread();
                    String storedAppId = prefs.getPrefs().getString("gmp_app_id", null);
                    boolean currentEmpty = TextUtils.isEmpty(googleAppId);
                    boolean storedEmpty = TextUtils.isEmpty(storedAppId);
                    if (!currentEmpty && !storedEmpty) {
                        Checks.checkNotNull(googleAppId);
                        if (!googleAppId.equals(storedAppId)) {
                            appIdChanged = true;
                        } else {
                            appIdChanged = false;
                        }
                    } else {
                        appIdChanged = false;
                    }
                } else {
                    String googleAppId = core.getIdentity().getGoogleAppId();
                    prefs.checkWorkerThread();
                    String storedAppId = prefs.getPrefs().getString("gmp_app_id", null);
                    String admobAppId = core.getIdentity().getAdmobAppId();
                    prefs.checkWorkerThread();
                    // With the flag off, the utils helper compares the current and stored values
                    // of both ids.
                    appIdChanged = utils.appIdChanged(googleAppId, storedAppId, admobAppId,
                            prefs.getPrefs().getString("admob_app_id", null));
                }
                // On a change every pref is wiped except measurement_enabled, which is read first
                // and written back if it had been set. Storage and service data are then cleared,
                // first open is reset to startTime and the app instance id is removed.
                if (appIdChanged) {
                    MeasurementCore.requireReady(logger);
                    info.log("Rechecking which service to use due to a GMP App Id change");
                    prefs.checkWorkerThread();
                    prefs.checkWorkerThread();
                    Boolean measurementEnabled;
                    if (prefs.getPrefs().contains("measurement_enabled")) {
                        measurementEnabled = prefs.getPrefs().getBoolean("measurement_enabled", true);
                    } else {
                        measurementEnabled = null;
                    }
                    SharedPreferences.Editor editor = prefs.getPrefs().edit();
                    editor.clear();
                    editor.apply();
                    if (measurementEnabled != null) {
                        prefs.checkWorkerThread();
                        SharedPreferences.Editor restore = prefs.getPrefs().edit();
                        restore.putBoolean("measurement_enabled", measurementEnabled);
                        restore.apply();
                    }
                    core.getStorage().clearAll();
                    core.serviceClient.disconnect();
                    core.serviceClient.resetData();
                    firstOpen.setValue(startTime);
                    appInstanceId.write(null);
                }
                // The current ids are stored for the next comparison, and the ad app id is stored
                // as null while the ignore flag is on.
                String googleAppId = core.getIdentity().getGoogleAppId();
                prefs.checkWorkerThread();
                SharedPreferences.Editor editor = prefs.getPrefs().edit();
                editor.putString("gmp_app_id", googleAppId);
                editor.apply();
                if (config.isEnabled(null, skipAdmob)) {
                    prefs.checkWorkerThread();
                    SharedPreferences.Editor admobEditor = prefs.getPrefs().edit();
                    admobEditor.putString("admob_app_id", null);
                    admobEditor.apply();
                } else {
                    String admobAppId = core.getIdentity().getAdmobAppId();
                    prefs.checkWorkerThread();
                    SharedPreferences.Editor admobEditor = prefs.getPrefs().edit();
                    admobEditor.putString("admob_app_id", admobAppId);
                    admobEditor.apply();
                }
            }
            // The app instance id is dropped without analytics storage consent, and the frontend
            // then receives whatever is stored, which may be null.
            if (!prefs.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                appInstanceId.write(null);
            }
            MeasurementCore.requireStarted(frontend);
            frontend.appInstanceId.set(appInstanceId.read());
            try {
                // If the remote-config class named here cannot be loaded, any stored rollout state
                // is cleared with a warning.
                utilsOwner.context.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
            } catch (ClassNotFoundException e) {
                StringPref rollouts = prefs.rolloutState;
                if (!TextUtils.isEmpty(rollouts.read())) {
                    MeasurementCore.requireReady(logger);
                    logger.warning.log("Remote config removed with active feature rollouts");
                    rollouts.write(null);
                }
            }
            if (!TextUtils.isEmpty(core.getIdentity().getGoogleAppId())
                    || !config.isEnabled(null, Flags.ignoreAdmobAppId) && !TextUtils.isEmpty(core.getIdentity().getAdmobAppId())) {
                boolean measurementEnabled = core.isMeasurementEnabled();
                SharedPreferences preferences = prefs.preferences;
                // Deferred collection is recorded only when no value is stored and the config has
                // no collection override, and it is stored as the inverse of measurement-enabled.
                if ((preferences == null ? true : !preferences.contains("deferred_analytics_collection"))
                        && !config.hasCollectionOverride()) {
                    prefs.setDeferredCollection(!measurementEnabled);
                }
                if (measurementEnabled) {
                    MeasurementCore.requireStarted(frontend);
                    frontend.startCollection();
                }
                // The engagement state is reset, then the service client is asked for the app
                // instance id and sent the stored consent snapshot.
                SessionTracker tracker = core.sessionTracker;
                MeasurementCore.requireStarted(tracker);
                tracker.engagement.reset();
                core.getServiceClient().fetchAppInstanceId(new AtomicReference<>());
                core.getServiceClient().sendConsentSnapshot(prefs.consentSnapshot.read());
            }
        }
        CompiledFlag.isEnabled();
        if (config.isEnabled(null, Flags.triggerUris)) {
            utils.checkWorkerThread();
            if (utils.getTriggerState() == 1L) {
                // Wait until some time after boot, with a random jitter, before fetching trigger URIs.
                long bootDelay = ((Integer) Flags.triggerDelaySeconds.get(null)).intValue() * 1000L + new Random().nextInt(5000);
                core.clock.getClass();
                // Example: a flag of 10 seconds and a jitter of 1234 ms give 11234 ms, and with an
                // elapsed realtime of 5000 ms the delay is 6234 ms. Once boot time passes the
                // target, the delay is floored at 500 ms and nothing is logged.
                long delay = Math.max(500L, bootDelay - SystemClock.elapsedRealtime());
                if (delay > 500L) {
                    MeasurementCore.requireReady(logger);
                    verbose.logArg("Waiting to fetch trigger URIs until some time after boot. Delay in millis", delay);
                }
                MeasurementCore.requireStarted(frontend);
                frontend.checkWorkerThread();
                // The trigger task is created once and rescheduled with the computed delay.
                if (frontend.triggerTask == null) {
                    frontend.triggerTask = new FrontendTask(frontend, frontendOwner, 0);
                }
                frontend.triggerTask.schedule(delay);
            }
        }
        // The launch flag is set last, so it stays unset if any earlier step throws.
        prefs.launchFlag.setFlag(true);
    }

    /**
     * Under the holder's lock, passes the task's exception to the failure listener if one is set.
     * A null listener means nothing is delivered.
     */
    private void notifyResult() {
        synchronized (((ListenerHolder) secondArg).lock) {
            FailureListener listener = (FailureListener) ((ListenerHolder) secondArg).listener;
            if (listener != null) {
                listener.onError(((TaskResult) firstArg).getException());
            }
        }
    }

    /**
     * Calls the completion listener under the holder's lock with no null test, so the holder must
     * still hold a listener when this runs.
     */
    private void notifyComplete() {
        synchronized (((ListenerHolder) secondArg).lock) {
            CompleteListener listener = (CompleteListener) ((ListenerHolder) secondArg).listener;
            TaskResult task = (TaskResult) firstArg;
            listener.onDone(task);
        }
    }
}
