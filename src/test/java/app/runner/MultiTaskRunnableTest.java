/*
 * Robolectric tests that run MultiTaskRunnable under many kind codes, along with the task,
 * connection, consent and measurement classes those kinds drive, and check each kind's side
 * effects. Several fields are shared by the tests: the application, the measurement preferences
 * file `s`, the main-looper shadow `ml`, and a one-slot array `r` that receiver `h` fills.
 * `core()` builds a MeasurementCore whose resources report a chosen app id or none. `w()` runs a
 * Callable on that core's scheduler and blocks for the result, so reads and writes of core state
 * happen on the core's own worker. Tests that call `core()` more than once share the same
 * preferences file, so later cores see what earlier ones wrote.
 */
package app.runner;

import static android.Manifest.permission.*;
import static java.util.concurrent.Executors.callable;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.res.Resources;
import android.os.*;
import android.util.Log;
import app.config.*;
import app.plugins.core.TaskCallbackAdapter;
import barcode.*;
import caches.FrameCache;
import camera.CameraRuntime;
import client.ApiClient;
import com.google.android.gms.internal.measurement.*;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import common.AccountAccessor;
import connection.*;
import function.Transform;
import functional.ValueConsumer;
import futures.Completer;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.*;
import java.util.concurrent.*;
import lifecycle.LifecycleCallbacks;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import provider.CameraProviderState;
import rpc.*;
import status.ConnectionStatus;
import support.TrackedReference;
import tasks.*;
import vision.EventLogger;

@RunWith(RobolectricTestRunner.class)
public class MultiTaskRunnableTest {
    Application a = RuntimeEnvironment.getApplication();
    String pkg = a.getPackageName();
    /**
     * The measurement preferences file, opened with mode 0 (MODE_PRIVATE); tests seed keys here
     * before starting a core and inspect it afterwards.
     */
    SharedPreferences s = a.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
    /**
     * Work posted to the main looper runs only when a test calls idle() or idleFor() on this
     * shadow.
     */
    ShadowLooper ml = shadowOf(Looper.getMainLooper());
    Bundle[] r = new Bundle[1];
    /**
     * Each reply overwrites r[0], so a null reply also replaces an older bundle and a later
     * assertNull really checks the newest reply.
     */
    BundleReceiver h = b -> r[0] = b;

    /**
     * The stub Resources answers 1 from getIdentifier when id is non-null and 0 when it is null,
     * and returns id from getString for any resource, so a null id means no app id resource is
     * found. The ContextWrapper returns itself as the application context, so code reaching the
     * context either directly or through getApplicationContext sees the stub resources. The final
     * no-op round trip on the scheduler means the core is handed back only after the worker has
     * run at least one task.
     */
    MeasurementCore core(String id, long t, InitializationParams p) throws Exception {
        shadowOf(a).grantPermissions(INTERNET, ACCESS_NETWORK_STATE);
        var x = a.getResources();
        var res = new Resources(x.getAssets(), x.getDisplayMetrics(), x.getConfiguration()) {
            public int getIdentifier(String n, String k, String p) { return id == null ? 0 : 1; }
            public String getString(int i) { return id; }
        };
        var m = new MeasurementCore(new AppSettings(new ContextWrapper(a) {
            public Context getApplicationContext() { return this; }
            public Resources getResources() { return res; }
        }, p, t));
        w(m, () -> null);
        return m;
    }

    /**
     * FutureTask.get blocks the test thread until the scheduler runs c; an exception thrown by c
     * reaches the caller as an ExecutionException.
     */
    static <T> T w(MeasurementCore m, Callable<T> c) throws Exception {
        FutureTask<T> f = new FutureTask<>(c);
        m.scheduler.post(f);
        return f.get();
    }

    @Test
    public void kind0CameraProvider() throws Exception {
        // Both runtimes use a direct executor, so their work runs inline on the calling thread;
        // `bad` fails initialize with IOException("x").
        CameraRuntime rt = new CameraRuntime(Runnable::run, null), bad = new CameraRuntime(Runnable::run, null) {
            public void initialize() throws Exception { throw new IOException("x"); }
        };
        // With a runtime whose initialize succeeds, the future completes with that same runtime
        // object.
        assertSame(rt, Completer.getFuture(new TaskCallbackAdapter(new CameraProviderState(), 7, rt)).get());
        var f = Completer.getFuture(new TaskCallbackAdapter(new CameraProviderState(), 7, bad));
        // The failure becomes visible only after the main looper is advanced by three seconds; the
        // test then checks that the IOException is the future's cause.
        ml.idleFor(3, TimeUnit.SECONDS);
        assertEquals("x", assertThrows(ExecutionException.class, f::get).getCause().getMessage());
    }

    @Test
    public void kind1BindingReport() {
        var mg = new ApiManager();
        var k = new ApiKey();
        var cn = new ApiConnection();
        mg.connections.put(k, cn);
        int[] n = {0};
        // The client's getRemoteService throws SecurityException, and disconnect counts its calls
        // in n[0].
        var t = new ApiConnectTask(mg, k, new ApiClient() {
            public boolean requiresSignIn() { return false; }
            public void getRemoteService(AccountAccessor x, Set s) { throw new SecurityException(); }
            public Set getScopes() { return null; }
            public void disconnect(String why) { n[0]++; }
        });
        // Each pass queues a fresh TaskSource on the connection and feeds in a binding report.
        // Report code 0 fails the queued task with error 10, and code 4 keeps its own number in
        // the message.
        for (int code : new int[] {0, 4}) {
            var q = new TaskSource();
            cn.queued.add(q);
            t.onBindingReport(new ConnectionStatus(code));
            ml.idle();
            assertEquals("Connection failed with error " + (code == 0 ? 10 : 4), q.task.getException().getMessage());
        }
        // After both reports the task is marked connected and disconnect has run exactly once.
        assertTrue(t.connected && n[0] == 1);
    }

    @Test
    public void kind2Cleaner() {
        var q = new ReferenceQueue<>();
        var set = new HashSet<>();
        // Enqueuing the tracked reference by hand puts it on q without waiting for garbage
        // collection; kind 2 drains q and the test checks that the set no longer holds the
        // reference.
        new TrackedReference(a, q, set, () -> {}).enqueue();
        new MultiTaskRunnable(q, 2, set).run();
        assertTrue(set.isEmpty());
    }

    @Test
    public void kind3ScannerClose() throws Exception {
        var l = new CountDownLatch(1);
        var g = new EventLogger(a) {
            public void send(Bundle b) { super.send(b); l.countDown(); }
        };
        var d = new BarcodeDetector();
        var sc = new ScannerImpl(d, new BarcodeScannerOptions(16), true, g);
        // With useCount at 2, two close() calls are needed. Each close clears FrameCache, but only
        // the second (i == 1) releases the detector.
        sc.useCount.set(2);
        for (int i = 0; i < 2; i++) {
            FrameCache.entries.put(i, i);
            var c = new CountDownLatch(1);
            sc.close().addListener(t -> c.countDown());
            assertTrue(c.await(5, TimeUnit.SECONDS) && FrameCache.entries.isEmpty() && d.released == (i == 1));
        }
        // The logger latch trips when the close event is sent; its first bundle carries the name
        // ON_DEVICE_BARCODE_CLOSE, and the scanner's active flag ends false.
        assertTrue(l.await(5, TimeUnit.SECONDS) && !sc.active.get());
        assertEquals("ON_DEVICE_BARCODE_CLOSE", g.sent.get(0).getString("name"));
    }

    @Test
    public void kind4ChainedFuture() throws Exception {
        var c = new ChainedFuture[3];
        // Each pass completes the input with i, and the function hands back stage future st. The
        // stage then succeeds with "v" (i 0), is cancelled (i 1) or fails with IOException("e") (i
        // 2). Each chained future drops its inputFuture reference once the input has completed.
        for (int i = 0; i < 3; i++) {
            CallbackFuture in = new CallbackFuture(), st = new CallbackFuture();
            c[i] = new ChainedFuture(in, v -> st, Runnable::run);
            in.onSuccess(i);
            if (i == 0) st.onSuccess("v"); else if (i == 1) st.cancel(false); else st.onFailure(new IOException("e"));
            assertNull(c[i].inputFuture);
        }
        assertEquals("v", c[0].get());
        assertTrue(c[1].isCancelled());
        // handle maps the failure to its message, so the chained future's cause is the stage's
        // IOException("e").
        assertEquals("e", c[2].handle((v, t) -> t.getMessage()).get());
    }

    @Test
    public void kind5Unregister() {
        int[] n = {0};
        var cb = new LifecycleCallbacks() {
            public void onActivityCreated(Activity x, Bundle b) { n[0]++; }
        };
        a.registerActivityLifecycleCallbacks(cb);
        // The first activity is counted, and kind 5 then unregisters cb. The second activity is
        // therefore not counted, and the second unregister call throws nothing, which leaves n[0]
        // at 1.
        for (int i = 0; i < 2; i++) {
            Robolectric.buildActivity(Activity.class).create();
            new MultiTaskRunnable(a, 5, cb).run();
        }
        assertEquals(1, n[0]);
    }

    @Test
    public void kind6TcfRefresh() throws Exception {
        var m = core("1:a", 1L, null);
        // The consent strings go into the default preferences file (package name +
        // "_preferences"), not the measurement file. The 500 ms idle lets main-looper work react
        // to the change before the consent is read on the worker.
        a.getSharedPreferences(pkg + "_preferences", 0).edit().putInt("IABTCF_gdprApplies", 1).putString("IABTCF_PurposeConsents", "0").apply();
        ml.idleFor(500, TimeUnit.MILLISECONDS);
        var c = w(m, m.prefs::getConsent);
        // A purpose-consents string of "0" yields consent source -30 with AD_STORAGE not granted.
        assertTrue(c.source == -30 && !c.isGranted(ConsentType.AD_STORAGE));
    }

    @Test
    public void kind7StartAndAppIdWipe() throws Exception {
        // Seeds state that the first start with an app id is expected to clear (rollout_state) or
        // keep (measurement_enabled).
        s.edit().putString("rollout_state", "r").putBoolean("measurement_enabled", true).apply();
        var m = core("1:a", 10L, null);
        var e = m.serviceClient.service.engine;
        // A first start at time 10 marks the app opened and launched, removes rollout_state,
        // records first_open_time 10 and logs "_f" as the first event.
        assertTrue(s.getBoolean("has_been_opened", false) && s.getBoolean("launch_complete", false) && !s.contains("rollout_state"));
        assertTrue(s.getLong("first_open_time", 0) == 10L && m.eventStore.events.get(0).name.equals("_f"));
        assertEquals("1:a", s.getString("gmp_app_id", null));
        assertEquals(e.appInstanceId, s.getString("app_instance_id", null));
        // An empty consent snapshot is written on the worker so the next start with the same id
        // has one to load.
        w(m, callable(() -> m.prefs.consentSnapshot.write(Bundle.EMPTY)));
        var n = core("1:a", 20L, null);
        // A restart with the same id "1:a" at time 20 keeps first_open_time 10 and logs no events,
        // and the engine receives the stored snapshot.
        assertTrue(s.getLong("first_open_time", 0) == 10L && n.eventStore.events.isEmpty());
        assertNotNull(n.serviceClient.service.engine.consentSnapshot);
        // Switching the id to "1:b" at time 30 resets first_open_time to 30 and drops
        // consent_snapshot, but measurement_enabled stays true.
        core("1:b", 30L, null);
        assertTrue(s.getLong("first_open_time", 0) == 30L && !s.contains("consent_snapshot") && s.getBoolean("measurement_enabled", false));
    }

    @Test
    public void kind7ConsentPriority() throws Exception {
        var x = new Bundle();
        // Only ad_user_data is "granted"; analytics_storage and ad_personalization are "denied".
        for (String k : new String[] {"analytics_storage", "ad_user_data", "ad_personalization"}) x.putString(k, k.equals("ad_user_data") ? "granted" : "denied");
        var m = core(null, 1L, new InitializationParams(0, 0, true, null, "app", null, x, null));
        // With no app id and consent from the initialization params, source 30 is stored and
        // measurement is disabled. The DMA string becomes "30:GRANTED::", allow_personalized_ads
        // becomes "false", and no gmp_app_id is written.
        assertTrue(s.getInt("consent_source", 0) == 30 && !w(m, m::isMeasurementEnabled));
        assertEquals("30:GRANTED::", s.getString("dma_consent_settings", null));
        assertEquals("false", m.eventStore.userProperties.get("allow_personalized_ads").value);
        assertFalse(s.contains("gmp_app_id"));
        // A later start with an app id and no params stores source -10 and enables measurement.
        m = core("1:a", 1L, null);
        assertTrue(s.getInt("consent_source", 0) == -10 && w(m, m::isMeasurementEnabled));
        var md = new Bundle();
        var k = "google_analytics_default_allow_analytics_storage";
        md.putBoolean(k, true);
        // Manifest metadata that allows analytics_storage by default leaves the stored source at
        // -10.
        shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(pkg).applicationInfo.metaData = md;
        m = core("1:a", 1L, null);
        assertTrue(s.getInt("consent_source", 0) == -10 && w(m, m::isMeasurementEnabled));
        // Even with source forced to -30 and the manifest default flipped to false, measurement
        // stays enabled.
        s.edit().putInt("consent_source", -30).apply();
        md.putBoolean(k, false);
        m = core("1:a", 1L, null);
        assertTrue(w(m, m::isMeasurementEnabled));
    }

    @Test
    public void kind8And11And15() throws Exception {
        var m = core("1:a", 1L, null);
        var e = m.serviceClient.service.engine;
        var b = new Bundle();
        String[] kv = {"app_id", pkg, "name", "p", "origin", "app", "value", "v"};
        // Copies kv pairwise into the bundle: app_id → package name, name → "p", origin → "app",
        // value → "v".
        for (int i = 0; i < 8; i += 2) b.putString(kv[i], kv[i + 1]);
        // One Callable wraps the kind 11 runnable so the same send can be repeated later in the
        // test.
        var send = callable(new MultiTaskRunnable(b, 11, m.frontend));
        w(m, send);
        assertEquals("v", e.userProperties.get("p").value);
        // A conditional property with the same name "p" and no value clears both the engine's user
        // properties and its conditional properties.
        w(m, callable(() -> m.getServiceClient().sendConditionalProperty(new ConditionalProperty(pkg, "app",
                new UserProperty(0, null, "p", "app"), 0, false, null, null, 0, null, 0, null))));
        assertTrue(e.userProperties.isEmpty() && e.conditionalProperties.isEmpty());
        // With measurement disabled, sending the same property again leaves the conditional
        // properties empty.
        s.edit().putBoolean("measurement_enabled", false).apply();
        w(m, send);
        assertTrue(e.conditionalProperties.isEmpty());
    }

    @Test
    public void kind9ExternalId() throws Exception {
        var m = core("1:a", 1L, null);
        // Kind 9 with a first user id leaves an app_instance_id stored.
        w(m, callable(new MultiTaskRunnable(m.frontend, 9, "u1")));
        assertNotNull(s.getString("app_instance_id", null));
        // A different user id removes the stored app_instance_id and clears the frontend's
        // in-memory copy.
        w(m, callable(new MultiTaskRunnable(m.frontend, 9, "u2")));
        assertTrue(!s.contains("app_instance_id") && m.frontend.appInstanceId.get() == null);
    }

    @Test
    public void kind10TriggerFilter() throws Exception {
        // Verbose logging for the "FA" tag makes the "URI:" log lines visible to ShadowLog.
        ShadowLog.setLoggable("FA", Log.VERBOSE);
        var m = core("1:a", 1L, null);
        m.serviceClient.service.engine.triggerUris.add(new TriggerUri("u", 5, 1));
        // Advances the main looper 36 seconds and then round-trips the worker, so main-thread and
        // worker work queued by startup runs before the kind 10 call.
        ml.idleFor(36, TimeUnit.SECONDS);
        w(m, () -> null);
        // Of the two incoming URIs, "old" has timestamp 4, below the 5 already recorded for key 1,
        // and is not logged. "new" has timestamp 6, is logged and raises the stored timestamp to
        // 6.
        w(m, callable(new MultiTaskRunnable(m.frontend, 10, Arrays.asList(new TriggerUri("old", 4, 1), new TriggerUri("new", 6, 1)))));
        assertEquals(6L, (long) w(m, () -> m.prefs.getTriggerTimestamps().get(1)));
        String logs = ShadowLog.getLogsForTag("FA").toString();
        assertTrue(logs.contains("URI: u") && logs.contains("URI: new") && !logs.contains("URI: old"));
    }

    @Test
    public void kind12SessionId() throws Exception {
        var m = core("1:a", 1L, null);
        // Stores session id 5 with a pause time of now, so the session still counts as current
        // when kind 12 asks for it.
        s.edit().putLong("session_id", 5).putLong("last_pause_time", System.currentTimeMillis()).apply();
        var k = callable(new MultiTaskRunnable(h, 12, m.frontend));
        // The receiver gets the session id 5 under key "r".
        w(m, k);
        assertEquals(5L, r[0].getLong("r"));
        s.edit().putString("consent_settings", "02").apply(); // analytics denied
        // With analytics consent denied, the reply is null.
        w(m, k);
        assertNull(r[0]);
    }

    @Test
    public void kind13DmaPriority() throws Exception {
        var m = core("1:a", 1L, null);
        // Both consents are applied in order on the worker. The later one, with source 30, does
        // not replace the earlier source-0 grant in either the preferences or the engine's app
        // info.
        w(m, callable(() -> {
            new MultiTaskRunnable(new DmaConsent(true, 0, null, null), 13, m.frontend).run();
            new MultiTaskRunnable(new DmaConsent(false, 30, null, null), 13, m.frontend).run();
        }));
        assertEquals("0:GRANTED::", s.getString("dma_consent_settings", null));
        assertEquals("0:GRANTED::", m.serviceClient.service.engine.appInfos.get(pkg).dmaConsent);
    }

    @Test
    public void kind14EnabledFlag() throws Exception {
        var d = new AppMeasurementDynamiteService();
        // One core gets no params and the other gets initialization params carrying an empty
        // consent bundle; kind 14 replies false for the first and true for the second.
        for (InitializationParams p : new InitializationParams[] {null, new InitializationParams(0, 0, true, null, null, null, new Bundle(), null)}) {
            d.core = core(null, 1L, p);
            new MultiTaskRunnable(h, 14, d).run();
            assertEquals(p != null, r[0].getBoolean("r"));
        }
    }

    @Test
    public void kind16Continuation() {
        // The four transforms: return "v"; throw TaskExecutionException wrapping IOException;
        // throw it wrapping an Error; return "c" (paired with a cancelled input).
        Transform[] f = {x -> "v", x -> { throw new TaskExecutionException(new IOException()); },
                x -> { throw new TaskExecutionException(new Error()); }, x -> "c"};
        var t = new TaskState[4];
        for (int i = 0; i < 4; i++) {
            TaskState in = new TaskState();
            t[i] = new TaskState();
            in.addListener(new ContinuationRunner(Runnable::run, f[i], t[i]));
            // Inputs 0–2 succeed with 1, and input 3 is cancelled.
            if (i < 3) in.setValue(1); else in.markCanceled();
        }
        // A successful transform's value becomes the output's result. A TaskExecutionException
        // around an IOException is unwrapped to that IOException.
        assertTrue(t[0].getResult() == "v" && t[1].getException() instanceof IOException);
        // A wrapper around an Error is kept as the TaskExecutionException itself, and a cancelled
        // input leaves the output cancelled.
        assertTrue(t[2].getException() instanceof TaskExecutionException && t[3].canceled);
    }

    @Test
    public void kind17And18Listeners() {
        var got = new Object[2];
        TaskState x = new TaskState(), y = new TaskState();
        // The complete listener receives the task itself, while the failure listener receives the
        // exception set on the task.
        x.addListener(new ListenerHolder(Runnable::run, (CompleteListener) t -> got[0] = t));
        y.addListener(new ListenerHolder(Runnable::run, (FailureListener) e -> got[1] = e));
        IOException e = new IOException();
        x.setValue(1);
        y.setError(e);
        assertTrue(got[0] == x && got[1] == e);
    }

    @Test
    public void kind19Callable() {
        TaskState x = new TaskState(), y = new TaskState(), z = new TaskState();
        // Kind 19 runs the Callable and completes the TaskState. A returned value becomes the
        // result and a checked exception becomes the exception directly.
        new MultiTaskRunnable(x, 19, (Callable) () -> 1).run();
        new MultiTaskRunnable(y, 19, (Callable) () -> { throw new IOException(); }).run();
        // An Error is not stored as-is; it arrives wrapped, as the cause of the stored exception.
        new MultiTaskRunnable(z, 19, (Callable) () -> { throw new Error("e"); }).run();
        assertEquals(1, x.getResult());
        assertTrue(y.getException() instanceof IOException && z.getException().getCause().getMessage().equals("e"));
    }

    @Test
    public void kind20Consumer() {
        var l = new ArrayList<>();
        // Kind 20 hands the value "x" to the consumer once.
        new MultiTaskRunnable((ValueConsumer) l::add, 20, "x").run();
        assertEquals(Arrays.asList("x"), l);
    }

    @Test
    public void kind21Connect() {
        var got = new ArrayList<>();
        var c = new ConnectionState[3];
        // Three binders: a real Messenger binder whose handler records message codes, null, and a
        // bare Binder with no messenger behind it.
        IBinder[] b = {new Messenger(new Handler(Looper.getMainLooper(), m -> got.add(m.what))).getBinder(), null, new Binder()};
        for (int i = 0; i < 3; i++) {
            c[i] = new ConnectionState(new IpcClient(Runnable::run));
            // Message 7 is queued before connecting, so it can only reach the handler by being
            // flushed on connect.
            c[i].queue.add(Message.obtain(null, 7));
            c[i].onServiceConnected(null, b[i]);
        }
        ml.idle();
        // The Messenger connection reaches state 2 and delivers the queued 7 once the looper
        // idles, and the bare Binder leaves state 3. The null binder records failure "0: Null
        // service connection".
        assertTrue(c[0].state == 2 && got.equals(Arrays.asList(7)) && c[2].state == 3);
        assertEquals("0: Null service connection", c[1].failure);
    }
}
