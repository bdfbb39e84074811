/*
 * Exercises TaskCallbackAdapter, which dispatches on an integer kind to act on a target with an
 * argument. The kinds cover request keys, fetch status and throttling, realtime responses,
 * event-store work, library versions, image and signal forwarding, surfaces, completers and option
 * copies. Shared fixtures are SharedPreferences "t" behind ConfigMetadata and a realtime handler
 * whose listeners append to out. A stub connection takes its status from code, serves "body" and
 * adds "closed" on disconnect.
 */
package app.plugins.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.*;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Size;
import androidx.camera.core.impl.*;
import camera.*;
import concurrent.ListenableFuture;
import eventstore.*;
import futures.Completer;
import java.io.*;
import java.net.HttpURLConnection;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowTrace;
import remoteconfig.*;
import tasks.*;
import util.TaskUtils;

@RunWith(RobolectricTestRunner.class)
public class TaskCallbackAdapterTest {
    Context ctx = RuntimeEnvironment.getApplication();
    SharedPreferences sp = ctx.getSharedPreferences("t", 0);
    ConfigMetadata md = new ConfigMetadata(sp);
    List<Object> out = new ArrayList<>();
    ScheduledExecutorService ses = Executors.newSingleThreadScheduledExecutor();
    /**
     * The instance initializer below adds out::add as a realtime listener, so anything passed to
     * listeners lands in out.
     */
    RealtimeHandler rh = new RealtimeHandler(md, 0, ses, () -> {});
    { rh.listeners.add(out::add); }
    int code;
    ByteArrayInputStream in = new ByteArrayInputStream("body".getBytes());
    /**
     * The input and error streams both return the same body, so the body reads the same for
     * success and error codes.
     */
    HttpURLConnection con = new HttpURLConnection(null) {
        public int getResponseCode() { return code; }
        public InputStream getInputStream() { return in; }
        public InputStream getErrorStream() { return in; }
        public void disconnect() { out.add("closed"); }
        public boolean usingProxy() { return false; }
        public void connect() {}
    };
    TaskCallbackAdapter rt = new TaskCallbackAdapter(rh, 99, TaskUtils.forResult(con));
    components.ComponentContainer cc = new components.ComponentContainer() {
        public <T> T get(Class<T> c) { return c.cast(ctx); }
    };

    String ver(int e) {
        // Kind 11 builds a LibraryVersion named n whose version text comes from the extractor
        // mode, reading the Context from the container.
        platforminfo.LibraryVersion v = (platforminfo.LibraryVersion) new TaskCallbackAdapter("n", 11, new extractors.VersionExtractor(e)).create(cc);
        return v.libraryName + v.version;
    }
    @Test public void clearsKey() {
        cloudmessaging.RequestDeduplicator d = new cloudmessaging.RequestDeduplicator();
        d.pending.put("k", 1);
        Task t = TaskUtils.forResult(1);
        // Kind 9 returns the task unchanged and removes its key from the pending map.
        assertSame(t, new TaskCallbackAdapter(d, 9, "k").then(t));
        assertTrue(d.pending.isEmpty());
    }
    @Test public void recordsFetch() {
        // A fetch whose fetcher returns null still succeeds, recording status -1 and a positive
        // fetch time.
        assertTrue(new ConfigFetchHandler(md, m -> null).fetchIfExpired(TaskUtils.forResult(0), 0, null).isSuccessful());
        assertEquals(-1, sp.getInt("last_fetch_status", 0));
        assertTrue(sp.getLong("last_fetch_time_in_millis", 0) > 0);
    }
    @Test public void fetchFailures() {
        ConfigFetchHandler h = new ConfigFetchHandler(md, m -> { throw new RuntimeException(); });
        // A canceled task leaves the status at 0. A throwing fetcher then sets 1, and a backoff
        // end far in the future throttles the fetch with status 2.
        new TaskCallbackAdapter(h, 13, new Date()).then(new TaskImpl() {{ markCanceled(); }});
        assertEquals(0, sp.getInt("last_fetch_status", 0));
        h.fetchIfExpired(TaskUtils.forResult(0), 0, null);
        assertEquals(1, sp.getInt("last_fetch_status", 0));
        sp.edit().putLong("backoff_end_time_in_millis", Long.MAX_VALUE).commit();
        assertTrue(h.fetchIfExpired(TaskUtils.forResult(0), 0, null).getException() instanceof configerrors.ThrottledException);
        assertEquals(2, sp.getInt("last_fetch_status", 0));
    }
    @Test public void forcesFetch() {
        HashMap h = new HashMap();
        // Kind 14 forces a fetch and passes the given map to the fetcher as the same object.
        assertTrue(((Task) new TaskCallbackAdapter(new ConfigFetchHandler(md, m -> { out.add(m); return null; }), 14, h).then(TaskUtils.forResult(0))).isSuccessful());
        assertSame(h, out.get(0));
    }
    @Test public void realtime() {
        // A 503 response completes successfully, keeps 7 retries and counts one failed stream. The
        // only entry it adds to out is the connection close.
        code = 503;
        assertTrue(((Task) rt.then(null)).isSuccessful());
        assertEquals(7, rh.remainingRetries);
        assertEquals(1, sp.getInt("num_failed_realtime_streams", 0));
        code = 500;
        rt.then(null);
        // For 500 the listeners receive a ServerException carrying the code, after the two closes
        // recorded for the 503 and 500 calls.
        configerrors.ServerException e = (configerrors.ServerException) out.get(2);
        assertEquals(500, e.httpStatusCode);
        assertTrue(e.getMessage().endsWith("in a few minutes. HTTP status code: 500"));
        assertEquals(7, rh.remainingRetries);
        ses.shutdownNow();
    }
    @Test public void realtimeCases() {
        // A failed connection task counts as one failed stream.
        new TaskCallbackAdapter(rh, 99, new TaskImpl() {{ setError(new Exception()); }}).then(null);
        assertEquals(1, sp.getInt("num_failed_realtime_streams", 0));
        code = 200;
        // A 200 response reads the body to its end and resets the failed-stream count to 0. The
        // stream is then rewound for the 403 case, which hands listeners an exception whose
        // message is the body.
        rt.then(null);
        assertEquals(0, in.available());
        assertEquals(7, rh.remainingRetries);
        assertEquals(0, sp.getInt("num_failed_realtime_streams", 1));
        in.reset();
        code = 403;
        rt.then(null);
        assertEquals(List.of("closed", "closed"), out.subList(0, 2));
        assertEquals("body", ((Exception) out.get(2)).getMessage());
        ses.shutdownNow();
    }
    @Test public void loadsBatch() {
        EventStore st = new EventStore(new StoreConfig(3));
        SQLiteDatabase db = st.getDatabase();
        // Kind 0 later loads the batch for backend b at HIGHEST. Ids come back as 3, 2 and 1, and
        // event 2's duplicate metadata rows collapse into one entry. Event 4 and its metadata are
        // left out.
        db.execSQL("INSERT INTO transport_contexts(_id, backend_name, priority) VALUES (?,?,?),(?,?,?),(?,?,?)",
                new Object[] {1, "b", 0, 2, "b", 1, 3, "b", 2});
        db.execSQL("INSERT INTO events VALUES (?,?,?),(?,?,?),(?,?,?),(?,?,?)",
                new Object[] {1, 2, "", 2, 1, "", 3, 3, "", 4, 2, ""});
        db.execSQL("INSERT INTO event_metadata(event_id, name, value) VALUES (?,?,?),(?,?,?),(?,?,?)",
                new Object[] {2, "k", "v", 2, "k", "v", 4, "a", "b"});
        List<PersistedEvent> r = (List) new TaskCallbackAdapter(st, 0, new eventmodel.TransportContext("b", null, transport.Priority.HIGHEST)).call(db);
        assertEquals(List.of(3L, 2L, 1L), r.stream().map(e -> e.id).toList());
        assertEquals(List.of(Map.of(), Map.of("k", "v"), Map.of()), r.stream().map(e -> e.event.metadata).toList());
    }
    @Test public void deletesIds() {
        EventStore st = new EventStore(null);
        SQLiteDatabase db = st.getDatabase();
        db.execSQL("INSERT INTO transport_contexts(_id, backend_name, priority) VALUES (?,?,?)", new Object[] {1, "b", 0});
        db.execSQL("INSERT INTO events VALUES (?,?,?),(?,?,?),(?,?,?)", new Object[] {1, 1, "", 2, 1, "", 3, 1, ""});
        // Kind 17 deletes exactly the listed event ids, leaving only 2.
        new TaskCallbackAdapter(new scheduling.Uploader(st, null), 17, List.of(new PersistedEvent(1, null, null), new PersistedEvent(3, null, null))).execute();
        assertEquals("2", DatabaseUtils.stringForQuery(db, "SELECT group_concat(_id) FROM events", null));
    }
    @Test public void recordsDropped() {
        EventStore st = new EventStore(null);
        // Kind 18 records each map entry as dropped events. After two runs the counts read 6 for a
        // and 2 for b, both under reason value 5, so repeated records add up.
        TaskCallbackAdapter a = new TaskCallbackAdapter(new scheduling.Uploader(null, st), 18, new HashMap<>(Map.of("a", 3, "b", 1)));
        assertNull(a.execute());
        a.execute();
        assertEquals("a56,b52", DatabaseUtils.stringForQuery(st.getDatabase(),
                "SELECT group_concat(log_source || reason || events_dropped_count) FROM log_event_dropped", null));
    }
    @Test public void wrappedReader() {
        ImageReaderProxy w = new WrappedImageReader();
        // Kind 2 calls the listener with the wrapped reader itself as argument, not the null the
        // adapter received; kind 0 on ImageFeed does the same.
        new TaskCallbackAdapter(w, 2, (ImageReaderProxy.OnImageAvailableListener) out::add).onImageAvailable(null);
        assertEquals(List.of(w), out);
    }
    @Test public void imageFeed() {
        ImageReaderProxy f = new scanner.ImageFeed();
        new TaskCallbackAdapter(f, 0, (ImageReaderProxy.OnImageAvailableListener) out::add).onImageAvailable(null);
        assertEquals(List.of(f), out);
    }
    @Test public void targetSdk() {
        ctx.getApplicationInfo().targetSdkVersion = 33;
        // Extractor mode 13 reports targetSdkVersion and mode 14 reports minSdkVersion.
        assertEquals("n33", ver(13));
    }
    @Test public void minSdk() {
        ctx.getApplicationInfo().minSdkVersion = 21;
        assertEquals("n21", ver(14));
    }
    @Test public void deviceTypes() {
        String[] f = {"television", "watch", "automotive", "embedded"}, r = {"tv", "watch", "auto", "embedded"};
        assertEquals("n", ver(15));
        // Features are enabled from last to first, and each step reports the new one, so earlier
        // entries win. Television beats watch, watch beats automotive and automotive beats
        // embedded; with no feature, mode 15 gives an empty version.
        for (int i = 3; i >= 0; i--) {
            shadowOf(ctx.getPackageManager()).setSystemFeature("android.hardware.type." + f[i], true);
            assertEquals("n" + r[i], ver(15));
        }
    }
    @Test public void installer() {
        assertEquals("n", ver(0));
        // Mode 0 reports the installer name with the space and slash replaced by underscores, and
        // an empty version when no installer is set.
        ctx.getPackageManager().setInstallerPackageName(ctx.getPackageName(), "a b/c");
        assertEquals("na_b_c", ver(0));
    }
    @Test public void traced() {
        // The factory sees "n" as the open trace section, so creation runs inside a section named
        // after the library, and that section is closed afterwards.
        registry.Component c = new registry.Component(x -> ShadowTrace.getCurrentSections().peek() + x.get(Context.class));
        assertEquals("n" + ctx, new TaskCallbackAdapter("n", 0, c).create(cc));
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
    }
    @Test public void providesSurface() {
        SurfaceRequest q = new SurfaceRequest(new Size(4, 3));
        cameraplugin.CameraSession s = new cameraplugin.CameraSession();
        s.textureEntry = () -> new android.graphics.SurfaceTexture(0);
        TaskCallbackAdapter a = new TaskCallbackAdapter(s, 0, (Executor) Runnable::run);
        // Before analysis is set the request gets no surface; once it is set, a valid surface is
        // provided.
        a.onSurfaceRequested(q);
        assertNull(q.surface);
        s.analysis = 1;
        a.onSurfaceRequested(q);
        assertTrue(q.surface.isValid());
    }
    @Test public void forwardsSignal() {
        signals.Signal g = new signals.Signal();
        // A signal reaches the first listener and then the second.
        new TaskCallbackAdapter((signals.SignalListener) x -> out.add(1), 0, (signals.SignalListener) out::add).onSignal(g);
        assertEquals(List.of(1, g), out);
    }
    @Test public void finishesIntent() {
        cloudmessaging.IntentTask it = Robolectric.setupService(cloudmessaging.IntentTask.class);
        Intent i = new Intent();
        it.wakeHeld.add(i);
        it.runningTasks = 1;
        // Kind 8 releases the intent's wake hold and, since the last running task has finished,
        // stops the service.
        new TaskCallbackAdapter(it, 8, i).onComplete(null);
        assertTrue(it.wakeHeld.isEmpty());
        assertTrue(shadowOf(it).isStoppedBySelf());
    }
    @Test public void answersChannel() {
        TaskCallbackAdapter a = new TaskCallbackAdapter(new messagingplugin.MessagingPlugin(), 0, new channels.ChannelResult() {
            public void success(Object v) { out.add(v); }
            public void error(String c, String m, Object d) { out.add(c + m + d); }
        });
        a.onComplete(TaskUtils.forResult(5));
        a.onComplete(new TaskImpl() {{ setError(new Exception("x")); }});
        a.onComplete(new TaskImpl() {{ markCanceled(); }});
        // Success forwards the value, and an error reports code firebase_messaging with the
        // exception message. A canceled task has no exception, so its message is null and the
        // details fall back to a generic text.
        assertEquals(List.of(5, "firebase_messagingx{code=unknown, message=x}",
                "firebase_messagingnull{code=unknown, message=An unknown error has occurred.}"), out);
    }
    @Test public void initsRuntime() throws Exception {
        List<Runnable> q = new ArrayList<>();
        CameraRuntime rt = new CameraRuntime(q::add, null);
        // Initialization is queued on the executor and completes with null only once that runnable
        // runs.
        ListenableFuture f = rt.getInitializeFuture();
        assertFalse(f.isDone());
        q.get(0).run();
        assertNull(f.get());
    }
    @Test public void surfaceCompleter() throws Exception {
        SurfaceRequest q = new SurfaceRequest(null);
        AtomicReference<Completer> ref = new AtomicReference<>();
        // Kind 3 returns a tag naming the request's hash code. When attached through getFuture it
        // stores the completer in ref, so setting it completes the future.
        assertEquals("SurfaceRequest-surface-recreation(" + q.hashCode() + ")", new TaskCallbackAdapter(q, 3, ref).attachCompleter(null));
        ListenableFuture f = Completer.getFuture(new TaskCallbackAdapter(q, 3, ref));
        ref.get().set(1);
        assertEquals(1, f.get());
    }
    @Test public void awaitsJob() throws Exception {
        coroutines.DeferredJob j = new coroutines.DeferredJob();
        // The future stays pending until the job completes, then carries its value.
        ListenableFuture f = Completer.getFuture(new TaskCallbackAdapter(j, 5, "tag"));
        assertFalse(f.isDone());
        j.complete(7);
        assertEquals(7, f.get());
    }
    @Test public void initsRenderer() throws Exception {
        opengl.GlRendererRunner r = new opengl.GlRendererRunner(Runnable::run);
        RenderSettings s = new RenderSettings();
        // Kind 6 applies the render settings and completes with null. Once the runner is released,
        // the future is left pending.
        assertNull(Completer.getFuture(new TaskCallbackAdapter(r, 6, s)).get());
        assertSame(s, r.renderSettings);
        r.released = true;
        assertFalse(Completer.getFuture(new TaskCallbackAdapter(r, 6, s)).isDone());
    }
    @Test public void initsProvider() throws Exception {
        CameraRuntime rt = new CameraRuntime(Runnable::run, null);
        // Kind 99 initializes the runtime and completes with that runtime.
        assertSame(rt, Completer.getFuture(new TaskCallbackAdapter(new provider.CameraProviderState(), 99, rt)).get());
        assertTrue(rt.initialized);
    }
    @Test public void cachesContainer() {
        ConfigStorageClient c = new ConfigStorageClient();
        ConfigContainer k = new ConfigContainer();
        // The container becomes both the returned task's result and the client's cached task.
        assertSame(k, new TaskCallbackAdapter(c, 0, k).thenOnSuccess(null).getResult());
        assertSame(k, c.cachedTask.getResult());
    }
    @Test public void surfaces() throws Exception {
        List<String> l = Arrays.asList("s");
        // A list with every entry present passes through unchanged.
        assertSame(l, new TaskCallbackAdapter(new capture.CaptureSessionBase(), 0, null).apply(l).get());
    }
    @Test public void badSurfaces() throws Exception {
        DeferrableSurface d = new DeferrableSurface();
        TaskCallbackAdapter a = new TaskCallbackAdapter(new capture.CaptureSessionBase(), 0, new ArrayList<>(List.of(new DeferrableSurface(), d)));
        // A null entry fails with SurfaceClosedException naming the deferrable surface at the same
        // index. An empty list fails with IllegalArgumentException.
        try { a.apply(Arrays.asList("s", null)).get(); fail(); } catch (ExecutionException e) { assertSame(d, ((DeferrableSurface.SurfaceClosedException) e.getCause()).surface); }
        try { a.apply(new ArrayList<>()).get(); fail(); } catch (ExecutionException e) { assertTrue(e.getCause() instanceof IllegalArgumentException); }
    }
    @Test public void copiesOption() {
        MutableOptionsBundle s = MutableOptionsBundle.create();
        Config.Option o = new Config.Option("o");
        s.insertOption(o, Config.OptionPriority.REQUIRED, 1);
        CameraXConfigProvider p = new CameraXConfigProvider(0);
        // The matched option is copied with its REQUIRED priority into the provider's config, and
        // the call returns true.
        assertTrue(new TaskCallbackAdapter(p, 0, s).onOptionMatched(o));
        assertEquals(1, p.config.retrieveOptionWithPriority(o, Config.OptionPriority.REQUIRED));
    }
}
