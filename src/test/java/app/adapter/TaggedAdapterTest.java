/*
 * Robolectric tests that wrap TaggedAdapter around many kinds of targets picked by constructor
 * argument: camera config options, settings JSON, a content provider, measurement listeners and
 * events, performance traces, callbacks, a binder call, flow collection, a profile broadcast and
 * fragment results. Most tests use small fakes and check either returned values or log lines
 * captured by ShadowLog.
 */
package app.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.Uri;
import android.os.*;
import androidx.camera.core.impl.Config;
import androidx.fragment.app.*;
import com.google.android.gms.internal.measurement.*;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.util.Timer;
import imaging.*;
import java.util.*;
import java.util.concurrent.*;
import kotlin.Unit;
import kotlin.coroutines.*;
import kotlin.coroutines.Continuation;
import metrics.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import service.*;
import sessions.SessionInfo;
import store.SharedStore;
import stream.StreamCollector;

@RunWith(RobolectricTestRunner.class)
public class TaggedAdapterTest {
  /**
   * True if any captured line for the tag contains the fragment anywhere in its message.
   */
  static boolean log(String tag, String part) {
    return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(part));
  }

  @Test public void config() {
    var cfg = androidx.camera.core.impl.MutableOptionsBundle.create(); Config.Option o = new Config.Option("o"), m = new Config.Option("m");
    // The same option is inserted at two priorities, so reads without a priority see the REQUIRED
    // 6 while the OPTIONAL 5 stays reachable by priority.
    cfg.insertOption(o, Config.OptionPriority.OPTIONAL, 5); cfg.insertOption(o, Config.OptionPriority.REQUIRED, 6);
    var a = new TaggedAdapter(0, cfg); List<Config.Option> seen = new ArrayList<>(); a.findOptions(seen::add);
    // m was never inserted, so retrieveOption(m, 7) falls back to 7, and listOptions and
    // findOptions each report o once.
    assertEquals(List.of(6, 5, Config.OptionPriority.REQUIRED, Set.of(Config.OptionPriority.REQUIRED, Config.OptionPriority.OPTIONAL), Set.of(o), true, 7, List.of(o)),
        List.of(a.retrieveOption(o), a.retrieveOptionWithPriority(o, Config.OptionPriority.OPTIONAL), a.getOptionPriority(o), a.getPriorities(o), a.listOptions(), a.containsOption(o), a.retrieveOption(m, 7), seen));
  }

  @Test public void provided() {
    var p = new model.ProvidedObject();
    // The adapter hands back the same object the store holds.
    assertSame(p, new TaggedAdapter(0, new SharedStore(p, null)).get());
  }

  @Test public void settings() throws Exception {
    var a = new TaggedAdapter(0, (TimeSource) () -> 1000L);
    var d = a.parseSettings(new JSONObject("{settings_version:3,cache_duration:60}"));
    // cache_duration is in seconds and is added to the fixed clock: 1000 + 60 × 1000 = 61000 ms.
    assertEquals(3, d.settingsVersion); assertEquals(61000, d.expiresAtMillis);
    // An explicit expires_at of 5 is taken as is, ignoring the clock.
    assertEquals(5, a.parseSettings(new JSONObject("{settings_version:3,expires_at:5}")).expiresAtMillis);
    // Version 2 is logged and yields a result with version 0.
    assertEquals(0, a.parseSettings(new JSONObject("{settings_version:2}")).settingsVersion);
    assertTrue(log("FirebaseCrashlytics", "version 2."));
  }

  @Test public void transform() {
    assertEquals(7, new TaggedAdapter(0, (function.Transform) i -> (Integer) i + 1).apply(6).get());
  }

  public static class P extends SearchRecentSuggestionsProvider { public P() { setupSuggestions("f", 1); } }

  @Test public void contentProvider() {
    Robolectric.setupContentProvider(P.class, "f");
    Context c = RuntimeEnvironment.getApplication(); Uri u = Uri.parse("content://f/suggestions");
    var v = new ContentValues(); v.put("query", "q"); c.getContentResolver().insert(u, v);
    var a = new TaggedAdapter(c, u);
    // Only the inserted "q" row matches. "z" gives an empty cursor.
    assertEquals(1, a.queryProvider(u, null, new String[] {"q"}).getCount());
    assertEquals(0, a.queryProvider(u, null, new String[] {"z"}).getCount());
    var s = shadowOf((ContentProviderClient) a.getTarget());
    // The client is acquired unstable, close releases it, and after reset queries return null.
    assertFalse(s.isStable()); a.close(); assertTrue(s.isReleased());
    a.reset(); assertNull(a.queryProvider(u, null, null));
  }

  @Test public void eventListener() throws Exception {
    var k = new MeasurementSdk();
    var svc = new com.google.android.gms.measurement.internal.AppMeasurementDynamiteService() {
      int n; List<ListenerWrapper> got = new ArrayList<>();
      // Throws only on its second call, so both an accepted and a failed registration are
      // exercised.
      public void registerOnMeasurementEventListener(ListenerWrapper w) { if (n++ == 1) throw new IllegalStateException(); got.add(w); }
    };
    k.service = svc; var a = new TaggedAdapter(0, k); events.MeasurementListener l = (o, n, b, t) -> {};
    // The same listener is added twice, then a different one. The duplicate is expected to be
    // logged as already registered.
    a.addEventListener(l); a.addEventListener(l); a.addEventListener((o, n, b, t) -> {});
    var f = new FutureTask<>(() -> 0); k.execute(f); f.get();
    // k keeps two entries, and the wrapper of the second is the same object as the second wrapper
    // the service accepted.
    assertEquals(2, k.listeners.size()); assertSame(k.listeners.get(1).second, svc.got.get(1));
    assertTrue(log("FA", "already registered"));
  }

  @Test public void permission() {
    List<Object> got = new ArrayList<>();
    var a = new TaggedAdapter(0, new channel.ResultSink() {
      public void success(Object r) { got.add(r); } public void error(String c, String m, Object d) { got.add(c); } });
    // A success passes its value through. A request already running is recorded by its error code.
    a.complete(true); a.alreadyInProgress();
    assertEquals(List.of(true, "permissionRequestInProgress"), got);
  }

  @Test public void logEvent() {
    // The host's executor only queues tasks, so the test runs them by hand and can count them.
    List<Runnable> q = new ArrayList<>(); var h = new MeasurementHost(q::add);
    var a = new TaggedAdapter(0, h);
    a.logEvent("app", "ev", null); q.get(0).run(); var e = h.events.get(0);
    assertEquals("ev", e.getString("name")); assertEquals("app", e.getString("app_id"));
    a.logEvent(null, "ev2", null);
    // Without an app id nothing new is queued and the event name is logged.
    assertTrue(log("FA", "AppId not known when logging event: ev2")); assertEquals(1, q.size());
  }

  @Test public void trace() {
    Trace t = new Trace("out"), s = new Trace("in");
    // Robolectric's clock moves exactly 5 ms on sleep, so the outer duration is 5000 µs. The inner
    // trace has zero length.
    t.startTime = new Timer(); SystemClock.sleep(5); t.endTime = new Timer(); s.startTime = s.endTime = new Timer();
    t.counters.put("n", new counters.NamedCounter("n", new java.util.concurrent.atomic.AtomicLong(3)));
    t.subtraces.add(s); t.getAttributes().put("k", "v");
    // The null session is dropped from the output, leaving two.
    t.sessions.add(new SessionInfo("a", false)); t.sessions.add(null); t.sessions.add(new SessionInfo("b", true));
    var r = new TaggedAdapter(28, t).buildTrace();
    assertEquals("out", r.name); assertEquals(t.startTime.wallClockMicros, r.clientStartTimeUs); assertEquals(5000, r.durationUs);
    assertEquals(Map.of("n", 3L), r.counters); assertEquals("in", r.subtraces.get(0).name); assertTrue(r.subtraces.get(0).sessions.isEmpty());
    assertEquals(Map.of("k", "v"), r.customAttributes); assertEquals(2, r.sessions.size());
  }

  @Test public void attributes() {
    List<Object> got = new ArrayList<>(); var a = new TaggedAdapter(0, null);
    // postAttributes goes through the main looper, so the callback sees nothing until the looper
    // is idled.
    a.setCallback(got::add); a.postAttributes(Map.of("a", 1)); assertTrue(got.isEmpty());
    shadowOf(Looper.getMainLooper()).idle(); assertEquals(List.of(Map.of("a", 1)), got);
  }

  @Test public void targets() {
    var a = new TaggedAdapter(27); a.finishTask();
    assertTrue(((tasks.TaskState) ((common.MultiHolder) a.getTarget()).payload).isSuccessful());
    // Kinds 15 and 22 get store targets, and kind 3 gets none.
    assertTrue(new TaggedAdapter(15).getTarget() instanceof platform.PlatformStore);
    assertTrue(new TaggedAdapter(22).getTarget() instanceof androidx.lifecycle.ViewModelStore);
    assertNull(new TaggedAdapter(3).getTarget());
    assertEquals(Build.MODEL, new TaggedAdapter(quirks.QuirkRegistry.quirks).getTarget());
  }

  @Test public void callbacks() {
    // Kind 5 runs the pending task on success even with a null result.
    boolean[] ran = {false}; new TaggedAdapter(5, (PendingTask) () -> ran[0] = true).onSuccess(null); assertTrue(ran[0]);
    var fp = new FrameProcessor(Runnable::run); var w = new Wrapper(); w.subject = fp;
    int[] closed = {0}; FrameProxy f = () -> closed[0]++; var a = new TaggedAdapter(1, w);
    a.onSuccess(f); assertEquals(List.of(f), fp.outputs);
    // Once the processor is released, a frame is closed instead of delivered.
    fp.released.set(true); a.onSuccess(f); assertEquals(1, closed[0]);
    // An executor that rejects work also gets the frame closed, bringing the count to two.
    w.subject = new FrameProcessor(r -> { throw new RejectedExecutionException(); }); a.onSuccess(f); assertEquals(2, closed[0]);
    a.onFailure(new Exception()); assertTrue(log("SurfaceProcessorNode", "failed to provide Surface"));
  }

  @Test public void remoteCall() {
    var c = new ServiceClient();
    c.onServiceConnected(null, new Binder() {
      protected boolean onTransact(int code, Parcel d, Parcel r, int fl) throws RemoteException {
        // The fake binder checks the interface token, keeps the callback binder, expects the int
        // 1, and then replies through the callback with the code joined to the payload.
        d.enforceInterface("service.IServiceApi"); IBinder cb = d.readStrongBinder(); assertEquals(1, d.readInt());
        Parcel o = Parcel.obtain(); o.writeInt(0); o.writeValue(code + ServiceRequest.CREATOR.createFromParcel(d).payload);
        cb.transact(1, o, null, 0); r.writeNoException(); return true;
      }
    });
    var s = new tasks.CompletionSource();
    new TaggedAdapter(new ServiceApi(), new ServiceRequest("r")).writeResult(c, s);
    // Transaction code 1 plus payload "r" gives "1r", which shows that the request and the
    // callback both went through the binder.
    assertEquals("1r", s.task.getResult());
  }

  @Test public void collect() {
    List<Object> got = new ArrayList<>(); StreamCollector[] kept = {null};
    // ArrayList.add always returns true, so the sink records each value and returns Unit.
    StreamCollector sink = (v, k) -> got.add(v) ? Unit.INSTANCE : null;
    Continuation<Unit> k = new Continuation<>() {
      public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; } public void resumeWith(Object r) {} };
    new TaggedAdapter((c, ck) -> { kept[0] = c; c.emit(1, ck); return c.emit(2, ck); }).collect(sink, k);
    assertEquals(List.of(1, 2), got);
    assertThrows(ArithmeticException.class, () -> new TaggedAdapter((c, ck) -> { kept[0] = c; throw new ArithmeticException(); }).collect(sink, k));
    // A collector whose flow threw is expected to refuse later emits.
    assertThrows(IllegalStateException.class, () -> kept[0].emit(3, k));
  }

  @Test public void profileInstall() {
    Context c = RuntimeEnvironment.getApplication(); int[] code = {0};
    c.registerReceiver(new androidx.profileinstaller.ProfileInstallReceiver(), new IntentFilter("p"), Context.RECEIVER_EXPORTED);
    // The final receiver of the ordered broadcast reads the result code that the profile receiver
    // left.
    c.sendOrderedBroadcast(new Intent("p"), null, new BroadcastReceiver() {
      public void onReceive(Context x, Intent i) { code[0] = getResultCode(); } }, null, 0, null, null);
    shadowOf(Looper.getMainLooper()).idle();
    var l = ShadowLog.getLogsForTag("ProfileInstaller").get(0);
    assertEquals(6, code[0]); assertEquals("RESULT_BASELINE_PROFILE_NOT_FOUND", l.msg); assertNotNull(l.throwable);
  }

  @Test public void activityResult() {
    List<Object> got = new ArrayList<>(); var o = new result.ActivityOutcome(9, null);
    var fa = new Fragment() { public void onActivityResult(int r, int c, Intent d) { got.add(r * c); } };
    FragmentManager m = new FragmentManager(new SharedStore(null, Map.of("a", fa)));
    // Three launches are queued: request 1 to a, request 2 to the unknown b, and request 3 to a.
    m.launchedFragments.addAll(List.of(new FragmentManager.LaunchedFragmentInfo("a", 1), new FragmentManager.LaunchedFragmentInfo("b", 2), new FragmentManager.LaunchedFragmentInfo("a", 3)));
    var a = new TaggedAdapter(0, m);
    // Launches are taken newest first, so the first result reaches a with request 3: 3 × 9 = 27.
    a.onActivityResult(o); assertEquals(List.of(27), got);
    a.onActivityResult(o); assertTrue(log("FragmentManager", "unknown Fragment b"));
    // The third result reaches a with request 1 (1 × 9 = 9). The fourth finds none left and logs
    // that.
    a.onActivityResult(o); a.onActivityResult(o);
    assertEquals(List.of(27, 9), got); assertTrue(log("FragmentManager", "No Activities were started"));
  }
}
