/*
 * Handles many unrelated callback interfaces in one class: each instance holds two untyped
 * references, first and second, plus a kind code, and each interface method casts them to the
 * types that callback needs. Methods with several behaviours switch on kind, so a caller must pair
 * a kind with matching objects or the casts fail with ClassCastException. The behaviours cover
 * remote-config fetch recording and realtime connection handling, event-store loading and
 * deletion, component creation inside trace sections, and image-listener forwarding. They also
 * cover camera surface supply and initialization wiring, messaging result reporting and copying
 * camera options into a builder.
 */
package app.plugins.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.ImageReaderProxy;

import camera.CameraRuntime;
import camera.InitAttempt;
import camera.RenderSettings;
import camera.SurfaceProvider;
import camera.SurfaceRequest;
import camera.WrappedImageReader;

import capture.CaptureSessionBase;

import channels.ChannelResult;

import com.google.firebase.FirebaseCommonRegistrar;

import coroutines.DeferredJob;
import coroutines.Job;

import eventstore.DbFunction;

import futures.Completer;
import futures.Resolver;

import futureutils.AsyncFunction;
import futureutils.FutureChain;
import futureutils.FutureUtils;
import futureutils.ImmediateFuture;
import app.runner.MultiTaskRunnable;

import io.flutter.view.TextureRegistry;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import registry.ComponentFactory;

import remoteconfig.ConfigFetchHandler;
import remoteconfig.ConfigMetadata;
import remoteconfig.RealtimeHandler;

import signals.SignalListener;

import synchronization.CriticalSection;

import tasks.Continuation;
import tasks.OnCompleteListener;
import tasks.SuccessContinuation;
import tasks.Task;
import tasks.TaskImpl;

import util.ExecutorUtils;
import util.Logger;
import util.TaskUtils;

public final class TaskCallbackAdapter implements Resolver, ImageReaderProxy.OnImageAvailableListener,
        OnCompleteListener, Continuation, SurfaceProvider,
        ComponentFactory, SuccessContinuation, SignalListener, CriticalSection, DbFunction, AsyncFunction, matching.OptionFilter {

    // selects which of the implemented callbacks this instance performs
    public final int kind;

    /**
     * What first and second hold depends on kind and on which interface method is called; for
     * example, kind 13 in then expects a fetch handler and a Date.
     */
    public final Object first;
    public final Object second;

    public TaskCallbackAdapter(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Removes the key from the deduplicator's pending map while holding the deduplicator's lock,
     * so the key no longer counts as pending; the task itself passes through unchanged.
     */
    private Object clearEntryAfter(Task task) {
        cloudmessaging.RequestDeduplicator deduplicator = (cloudmessaging.RequestDeduplicator) first;
        String key = (String) second;

        synchronized (deduplicator) {
            deduplicator.pending.remove(key);
            return task;
        }
    }

    /**
     * On success this stores status -1 and the time from second under the metadata lock. On
     * failure a throttling exception and any other exception are recorded separately, and a failed
     * task with no exception records nothing.
     */
    private Object recordFetchResult(Task task) {
        ConfigFetchHandler handler = (ConfigFetchHandler) first;
        Date date = (Date) second;

        handler.getClass();
        if (task.isSuccessful()) {
            ConfigMetadata metadata = handler.metadata;
            synchronized (metadata.lock) {
                metadata.preferences.edit()
                        .putInt("last_fetch_status", -1)
                        .putLong("last_fetch_time_in_millis", date.getTime())
                        .apply();
            }
        } else {
            Exception e = task.getException();
            if (e != null) {
                if (e instanceof configerrors.ThrottledException) {
                    handler.metadata.recordThrottled();
                } else {
                    handler.metadata.recordFailure();
                }
            }
        }
        return task;
    }

    @Override
    public Object then(Task task) {
        // Kinds 9 and 13 run their side effect and return the same task; kind 14 delegates to
        // fetchIfExpired with 0L and the map from second; every other kind treats second as a
        // realtime connection task.
        switch (kind) {
            case 9: {
                clearEntryAfter(task);
                return task;
            }

            case 13: {
                recordFetchResult(task);
                return task;
            }

            case 14: {
                HashMap map = (HashMap) second;

                return ((ConfigFetchHandler) first).fetchIfExpired(task, 0L, map);
            }

            default: {
                RealtimeHandler handler = (RealtimeHandler) first;
                TaskImpl connectionTask = (TaskImpl) second;

                handler.getClass();

                HttpURLConnection connection = null;
                Integer integer = null;

                try {
                    // A failed connection task is rethrown as IOException, so the catch logs it
                    // and the finally block still decides whether to retry.
                    if (!connectionTask.isSuccessful()) {
                        throw new IOException(connectionTask.getException());
                    }

                    handler.setInProgress(true);

                    connection = (HttpURLConnection) connectionTask.getResult();
                    int responseCode = connection.getResponseCode();
                    integer = responseCode;

                    // Only status 200 resets the retry budget to 8 under the handler's lock and
                    // clears the backoff before the stream is opened and listened to.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        synchronized (handler) {
                            handler.remainingRetries = 8;
                        }
                        handler.backoffMetadata.setBackoff(0, ConfigMetadata.NO_BACKOFF_END);
                        handler.openStream(connection).listen();
                    }
                } catch (IOException e) {
                    Log.d(
                            "FirebaseRemoteConfig",
                            "Exception connecting to real-time RC backend. Retrying the connection...",
                            e
                    );
                } finally {
                    // The finally block runs for every outcome, so the connection is closed and
                    // the in-progress flag cleared even after an exception.
                    RealtimeHandler.closeConnection(connection);
                    handler.setInProgress(false);

                    // no status code counts as retryable
                    boolean retryable = integer == null || RealtimeHandler.isRetryableStatus(integer);

                    // For retryable outcomes the current wall-clock time is recorded as the latest
                    // attempt.
                    if (retryable) {
                        handler.clock.getClass();
                        long currentTimeMillis = System.currentTimeMillis();
                        Date date = new Date(currentTimeMillis);
                        handler.recordAttemptTime(date);
                    }

                    // integer cannot be null here, because a null status counts as retryable.
                    // Status 403 takes its message from the error stream, and any other
                    // non-retryable status except 200 uses the formatted text with the code. A
                    // retryable status, or 200, leads to retryConnection instead.
                    if (!retryable && integer.intValue() != HttpURLConnection.HTTP_OK) {
                        String s = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", integer);
                        String s2 = integer.intValue() == HttpURLConnection.HTTP_FORBIDDEN
                                ? RealtimeHandler.readErrorMessage(connection.getErrorStream())
                                : s;
                        handler.handleConnectionError(new configerrors.ServerException(s2, integer, 0));
                    } else {
                        handler.retryConnection();
                    }
                }

                // Once the finally block has handled the outcome, the returned task completes with
                // null.
                return TaskUtils.forResult(null);
            }
        }
    }

    /**
     * Loads up to loadBatchSize events for the context's own priority, then tops up from the other
     * priorities in enum order; for example, a batch of 100 with 60 loaded asks the next priority
     * for 40.
     */
    @Override
    public Object call(Object o) {
        SQLiteDatabase database = (SQLiteDatabase) o;
        eventstore.EventStore store = (eventstore.EventStore) first;

        eventstore.StoreConfig config = store.config;
        int batchSize = config.loadBatchSize;
        eventmodel.TransportContext transportContext = (eventmodel.TransportContext) second;

        ArrayList list = store.loadEvents(database, transportContext, batchSize);

        for (transport.Priority priority : transport.Priority.values()) {
            if (priority != transportContext.priority) {
                int size = list.size();
                int remaining = config.loadBatchSize - size;

                // Stops as soon as the batch is full, so later priorities are not queried.
                if (remaining <= 0) break;

                list.addAll(store.loadEvents(database, transportContext.withPriority(priority), remaining));
            }
        }

        HashMap map = new HashMap();

        // Builds a selection such as event_id IN (3,7,9) from the loaded ids; the comma is left
        // out after the last id.
        StringBuilder builder = new StringBuilder("event_id IN (");
        for (int index = 0; index < list.size(); index++) {
            builder.append(((eventstore.PersistedEvent) list.get(index)).id);
            if (index < list.size() - 1) {
                builder.append(',');
            }
        }
        StringBuilder selection = builder.append(')');

        Cursor cursor = database.query(
                "event_metadata",
                new String[]{"event_id", "name", "value"},
                selection.toString(),
                null, null, null, null
        );

        // Groups the metadata rows into a set per event id, and the cursor is closed even if
        // reading fails.
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                Set set = (Set) map.get(eventId);

                if (set == null) {
                    set = new HashSet();
                    map.put(eventId, set);
                }

                set.add(new eventstore.EventMetadata(
                        cursor.getString(1),
                        cursor.getString(2))
                );
            }
        } finally {
            cursor.close();
        }

        // Each event with metadata is replaced in place by a rebuilt copy carrying those
        // name/value pairs, keeping its id and context; events without metadata stay as loaded.
        ListIterator iterator = list.listIterator();
        while (iterator.hasNext()) {
            eventstore.PersistedEvent persisted = (eventstore.PersistedEvent) iterator.next();

            if (!map.containsKey(persisted.id)) continue;

            eventmodel.EventBuilder eventBuilder = persisted.event.toBuilder();
            long id = persisted.id;

            for (eventstore.EventMetadata metadata : (Set<eventstore.EventMetadata>) map.get(id)) {
                eventBuilder.addMetadata(metadata.name, metadata.value);
            }

            eventmodel.Event event = eventBuilder.build();
            iterator.set(new eventstore.PersistedEvent(id, persisted.context, event));
        }

        return list;
    }

    @Override
    public Object execute() {
        // Kind 17 deletes the events in second with a single DELETE statement, skipped when the
        // iterable is empty. Other kinds record each count in the map as dropped under the
        // INVALID_PAYLOD reason, passing the map's string key along.
        switch (kind) {
            case 17: {
                eventstore.EventStore store = ((scheduling.Uploader) first).eventStore;
                store.getClass();

                Iterable events = (Iterable) second;
                Iterator iterator = events.iterator();
                if (iterator.hasNext()) {
                    String s = "DELETE FROM events WHERE _id in " + eventstore.EventStore.toIdList(events);
                    store.getDatabase().compileStatement(s).execute();
                }

                return null;
            }

            default: {
                scheduling.Uploader uploader = (scheduling.Uploader) first;
                uploader.getClass();

                for (Map.Entry entry : (Set<Map.Entry>)
                        ((HashMap) second).entrySet()) {

                    // Counts are stored as Integer values and widened to long for the metrics
                    // store.
                    long count = ((Integer) entry.getValue()).intValue();
                    metrics.DropReason reason = metrics.DropReason.INVALID_PAYLOD;
                    String key = (String) entry.getKey();

                    uploader.metricsStore.recordDropped(count, reason, key);
                }

                return null;
            }
        }
    }

    @Override
    public void onImageAvailable(ImageReaderProxy reader) {
        // Both kinds forward to the listener in second, but they pass the wrapper from first
        // rather than the reader that fired, so the listener receives the wrapping object.
        switch (kind) {
            case 2: {
                WrappedImageReader wrapped = (WrappedImageReader) first;
                wrapped.getClass();

                ((ImageReaderProxy.OnImageAvailableListener) second).onImageAvailable(wrapped);
                return;
            }

            default: {
                scanner.ImageFeed feed = (scanner.ImageFeed) first;
                feed.getClass();

                ((ImageReaderProxy.OnImageAvailableListener) second).onImageAvailable(feed);
                return;
            }
        }
    }

    @Override
    public Object create(components.ComponentContainer container) {
        // Kind 11 builds a library version entry named by first, with a value chosen by the
        // extractor's kind; other kinds call the component's factory inside a trace section named
        // by first.
        switch (kind) {
            case 11: {
                Context context = container.get(Context.class);

                String s;
                // Extractor kind 13 gives targetSdkVersion, 14 gives minSdkVersion, 15 gives a
                // device form factor, and any other gives the installer package name; each falls
                // back to an empty string.
                switch (((extractors.VersionExtractor) second).kind) {
                    case 13: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        s = applicationInfo != null
                                ? String.valueOf(applicationInfo.targetSdkVersion)
                                : "";
                        break;
                    }

                    case 14: {
                        s = "";

                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // minSdkVersion is read only from API 24 (N) onward; earlier versions keep
                        // the empty string.
                        if (applicationInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            s = String.valueOf(applicationInfo.minSdkVersion);
                        }
                        break;
                    }

                    case 15: {
                        String s2;
                        int sdkInt = Build.VERSION.SDK_INT;

                        // The feature checks run in a fixed order, so a device reporting both tv
                        // and watch is labelled tv; embedded is checked only from API 26 (O).
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            s2 = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            s2 = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            s2 = "auto";
                        } else if (sdkInt >= Build.VERSION_CODES.O && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            s2 = "embedded";
                        } else {
                            s2 = "";
                        }

                        s = s2;
                        break;
                    }

                    default: {
                        String installerPackageName = context.getPackageManager()
                                .getInstallerPackageName(context.getPackageName());
                        s = installerPackageName != null
                                ? FirebaseCommonRegistrar.safeValue(installerPackageName)
                                : "";
                        break;
                    }
                }

                return new platforminfo.LibraryVersion((String) first, s);
            }

            default: {
                String s = (String) first;
                registry.Component component = (registry.Component) second;

                // endSection in the finally block pairs with beginSection even when the factory
                // throws.
                try {
                    Trace.beginSection(s);
                    return component.factory.create(container);
                } finally {
                    Trace.endSection();
                }
            }
        }
    }

    @Override
    public void onSurfaceRequested(SurfaceRequest request) {
        intrinsics.Checks.checkParameter("request", request);
        cameraplugin.CameraSession session = (cameraplugin.CameraSession) first;

        if (session.preview != null || session.analysis != null) {
            TextureRegistry.SurfaceTextureEntry entry = session.textureEntry;
            intrinsics.Checks.checkNotNull(entry);

            SurfaceTexture texture = entry.surfaceTexture();
            intrinsics.Checks.checkExpression("surfaceTexture(...)", texture);

            // The texture buffer takes the requested resolution, for example 1280x720, before the
            // surface is wrapped around it and handed over with the executor from second and a
            // release callback.
            Size resolution = request.resolution;
            texture.setDefaultBufferSize(
                    resolution.getWidth(),
                    resolution.getHeight()
            );

            Surface surface = new Surface(texture);
            cameraplugin.SurfaceReleaseCallback callback = new cameraplugin.SurfaceReleaseCallback();

            request.provideSurface(surface, (Executor) second, callback);
        }
    }

    @Override
    public void onSignal(signals.Signal signal) {
        ((SignalListener) first).onSignal(signal);
        ((SignalListener) second).onSignal(signal);
    }

    @Override
    public void onComplete(Task task) {
        // Kind 8 completes the intent task in first with the intent in second and ignores the
        // finished task; other kinds report the task's outcome to the channel result in second.
        switch (kind) {
            case 8: {
                ((cloudmessaging.IntentTask) first).complete((Intent) second);
                return;
            }

            default: {
                ((messagingplugin.MessagingPlugin) first).getClass();

                boolean successful = task.isSuccessful();
                ChannelResult result = (ChannelResult) second;

                // On failure the error's details map carries code "unknown" and either the exception's
                // message or a fixed fallback message when there is no exception.
                if (successful) {
                    result.success(task.getResult());
                } else {
                    Throwable e = task.getException();
                    String s = e != null ? e.getMessage() : null;
                    HashMap map = new HashMap();
                    map.put("code", "unknown");

                    if (e != null) {
                        map.put("message", e.getMessage());
                    } else {
                        map.put("message", "An unknown error has occurred.");
                    }

                    // The message argument is the exception's message, or null when the task
                    // failed without an exception.
                    result.error("firebase_messaging", s, map);
                }
                return;
            }
        }
    }

    @Override
    public Object attachCompleter(Completer completer) {
        switch (kind) {
            case 1: {
                CameraRuntime cameraRuntime = (CameraRuntime) first;
                Executor executor = cameraRuntime.cameraExecutor;

                // The start time comes from the monotonic elapsedRealtime clock and is handed to
                // the init attempt, which runs on the camera executor.
                long elapsed = SystemClock.elapsedRealtime();

                executor.execute(new InitAttempt(
                        cameraRuntime,
                        (initialization.InitListener) second,
                        executor,
                        completer,
                        elapsed,
                        0
                ));

                return "CameraX initInternal";
            }

            case 3: {
                ((AtomicReference) second).set(completer);
                SurfaceRequest request = (SurfaceRequest) first;
                return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")";
            }

            case 5: {
                Job job = (DeferredJob) first;

                // The completion handler registered on the deferred job carries the completer and
                // the job, which links the job's completion to the completer.
                job.invokeOnCompletion(false, true, new handlers.CompletionHandler(completer, 0, job));
                return second;
            }

            case 6: {
                opengl.GlRendererRunner renderer = (opengl.GlRendererRunner) first;
                renderer.getClass();

                renderer.execute(new opengl.RendererTask(renderer, (RenderSettings) second, completer, 1), new scheduling.FailureHandler(2));
                return "Init GlRenderer";
            }

            default: {
                provider.CameraProviderState state = (provider.CameraProviderState) first;
                CameraRuntime cameraRuntime = (CameraRuntime) second;
                // The chain is built under the state's lock. Starting from an already-completed
                // null future, both the transform and the listener use direct executors, so they
                // run on whichever thread completes the previous stage.
                synchronized (state.lock) {
                    FutureChain chain = FutureChain.from(ImmediateFuture.NULL_FUTURE);

                    functions.IndexedFunction function = new functions.IndexedFunction(9, cameraRuntime);
                    executors.DirectExecutor executor = ExecutorUtils.directExecutor();
                    FutureChain transformed = FutureUtils.transformAsync(chain, function, executor);

                    callbacks.FutureCallbackAdapter callback = new callbacks.FutureCallbackAdapter(completer, cameraRuntime, 18, false);
                    executors.DirectExecutor listenerExecutor = ExecutorUtils.directExecutor();
                    transformed.addListener(new MultiTaskRunnable(transformed, 0, callback), listenerExecutor);

                    return "ProcessCameraProvider-initializeCameraX";
                }
            }
        }
    }

    @Override
    public TaskImpl thenOnSuccess(Object o) {
        remoteconfig.ConfigStorageClient client = (remoteconfig.ConfigStorageClient) first;
        remoteconfig.ConfigContainer container = (remoteconfig.ConfigContainer) second;

        synchronized (client) {
            client.cachedTask = TaskUtils.forResult(container);
        }

        return TaskUtils.forResult(container);
    }

    @Override
    public concurrent.ListenableFuture apply(Object o) {
        List list = (List) o;
        CaptureSessionBase session = (CaptureSessionBase) first;

        session.getClass();
        Logger.debug("SyncCaptureSessionBase", "[" + session + "] getSurface...done");

        // A null entry fails with the DeferrableSurface at the same index, so [s0, null] reports
        // the surface at index 1; an empty list fails separately, and any other list is returned
        // as an immediate result.
        if (list.contains(null)) {
            int indexOf = list.indexOf(null);

            ArrayList arrayList = (ArrayList) second;
            DeferrableSurface surface = (DeferrableSurface) arrayList.get(indexOf);

            return new ImmediateFuture(1, new DeferrableSurface.SurfaceClosedException("Surface closed", surface));
        } else if (list.isEmpty()) {
            return new ImmediateFuture(1, new IllegalArgumentException("Unable to open capture session without surfaces"));
        }

        return FutureUtils.immediateResult(list);
    }

    /**
     * Copies each matched option, with its priority, from the source config into the builder's
     * mutable config; returning true keeps the walk going over every option.
     */
    @Override
    public boolean onOptionMatched(androidx.camera.core.impl.Config.Option option) {
        androidx.camera.core.impl.Config source = (androidx.camera.core.impl.Config) second;
        ((CameraXConfigProvider) first).getMutableConfig().insertOption(option, source.getOptionPriority(option), source.retrieveOption(option));
        return true;
    }
}
