/*
 * Robolectric tests of ObjectAdapter, which is built from either a kind number or a wrapped object
 * and forwards its methods to that target. Each test builds an adapter over a different target and
 * checks the forwarded result. `on()` creates one MeasurementCore on first use, plus a session
 * adapter over its sessionController. It runs a step on the core's scheduler and returns a
 * summary: logged events, then session id, pending flag and last activity time. `t()` reads the
 * private `target` field by reflection. `got` collects whatever callbacks deliver.
 */
package plugin.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.view.View;
import android.widget.FrameLayout;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.Config;
import androidx.fragment.app.*;
import app.config.*;
import concurrent.Completer;
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import quirk.*;
import records.EntryRecord;
import recycler.*;
import scan.*;
import service.*;
import support.CloseableResource;
import tasks.*;

@RunWith(RobolectricTestRunner.class)
public class ObjectAdapterTest {
    MeasurementCore c;
    ObjectAdapter s;
    List<Object> got = new ArrayList<>();
    Context cx = RuntimeEnvironment.getApplication();

    // core started once; r runs on its worker
    String on(Runnable r) throws Exception {
        // The core and session adapter are created only once, so successive on() calls in one test
        // see accumulated events and preferences.
        if (c == null) s = new ObjectAdapter(0, (c = new MeasurementCore(new AppSettings(cx, null, null))).sessionController);
        FutureTask<String> f = new FutureTask<>(() -> {
            r.run();
            String t = "";
            // Each event renders as its name plus the Bundle's toString and a space, e.g.
            // "_sBundle[{_sid=5}] " followed by "5 false 5999".
            for (EventData e : c.eventStore.events) t += e.name + e.params + " ";
            return t + c.prefs.sessionId.get() + " " + c.prefs.sessionPending.getFlag() + " " + c.prefs.lastActivityTime.get();
        });
        c.scheduler.post(f);
        return f.get();
    }

    static Object t(ObjectAdapter a) throws Exception {
        java.lang.reflect.Field f = ObjectAdapter.class.getDeclaredField("target");
        f.setAccessible(true);
        return f.get(a);
    }

    class Sink implements messaging.ResultCallback, scanner.ResultSink {
        public void success(Object r) { got.add(r); }
        /**
         * Errors record only their code string, so tests can compare codes in `got`.
         */
        public void error(String k, String m, Object d) { got.add(k); }
    }

    @Test
    public void shouldLogEmpty() throws Exception {
        var a = new ObjectAdapter(0, new MeasurementCore(new AppSettings(cx, null, null)));
        var b = new ObjectAdapter(0, new MeasurementCore(new AppSettings(cx,
                new com.google.android.gms.internal.measurement.InitializationParams(0, 0, true, null, null, "ca-app-pub-1~2", null, null), null)));
        assertFalse(a.shouldLogEmpty());
        ShadowLog.setLoggable("FA", 3);
        // Without loggable "FA" at level 3 (DEBUG) the answer is false; once it is loggable, the
        // plain core answers true. The core with the ad app id answers false even then.
        assertTrue(a.shouldLogEmpty());
        assertFalse(b.shouldLogEmpty());
    }

    @Test
    public void onSessionChanged() throws Exception {
        long t = 2000999;
        // At 2000999 ms the session id is the whole seconds, 2000. An "_s" event carries _sid, and
        // an "_ssr" event carries rollout state "r" as _ffr.
        assertEquals("_sBundle[{_sid=2000}] _ssrBundle[{_ffr=r}] 2000 false 2000999", on(() -> {
            c.getSessionRecorder().values.put("k", 1);
            c.prefs.rolloutState.write("r");
            s.onSessionChanged(t, false);
        }));
        // Starting the session clears the session recorder's values.
        assertTrue(c.getSessionRecorder().values.isEmpty());
        c.eventStore.events.clear();
        // 1800000 ms (30 minutes) later, with the flag true, no event is logged and the id stays
        // 2000, but last activity moves to 3800999.
        assertEquals("2000 false 3800999", on(() -> s.onSessionChanged(t + 1800000, true)));
        // Called on the test thread instead of the core's worker, onSessionChanged throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> s.onSessionChanged(t, false));
    }

    @Test
    public void startSession() throws Exception {
        // At 5999 ms the session id is 5, and it is also stored as the "_sid" user property.
        assertEquals("_sBundle[{_sid=5}] 5 false 5999", on(() -> {
            c.prefs.rolloutState.write("");
            s.startSession(5999);
        }));
        assertEquals(5L, c.eventStore.userProperties.get("_sid").value);
        // With a session pending and measurement disabled, startSession(9000) starts nothing. The
        // id stays 5, the pending flag stays true and last activity stays 5999; the old "_s" event
        // is still listed because events were not cleared.
        assertEquals("_sBundle[{_sid=5}] 5 true 5999", on(() -> {
            c.prefs.sessionPending.setFlag(true);
            c.prefs.getPrefs().edit().putBoolean("measurement_enabled", false).apply();
            s.startSession(9000);
        }));
    }

    @Test
    public void startSessionIfForeground() throws Exception {
        var p = new ActivityManager.RunningAppProcessInfo();
        p.pid = android.os.Process.myPid();
        // A non-foreground importance (400) for this process means startSessionIfForeground does
        // nothing: "0 true 0".
        p.importance = 400;
        shadowOf((ActivityManager) cx.getSystemService("activity")).setProcesses(List.of(p));
        Runnable f = () -> s.startSessionIfForeground();
        assertEquals("0 true 0", on(f));
        p.importance = 100;
        String r = on(f);
        // With IMPORTANCE_FOREGROUND (100) a session starts. The pattern requires the logged _sid
        // to equal the stored id, and the last activity time to be that id followed by three
        // digits, i.e. the same moment in milliseconds.
        assertTrue(r.matches("_sBundle\\[\\{_sid=(\\d+)}] \\1 false \\1\\d{3}"));
        // A second call right after the first starts no new session and returns the same summary.
        assertEquals(r, on(f));
    }

    @Test
    public void cameraConfig() {
        var a = new ObjectAdapter(19);
        var o = new Config.Option("x");
        // Kind 19 is an empty config: the shared empty bundle, no options or priorities, the
        // default value returned, and a lookup without a default rejected.
        assertSame(OptionsBundle.EMPTY_BUNDLE, a.getConfig());
        assertEquals("d", a.retrieveOption(o, "d"));
        assertTrue(a.listOptions().isEmpty() && a.getPriorities(o).isEmpty() && !a.containsOption(o));
        assertThrows(IllegalArgumentException.class, () -> a.retrieveOption(o));
        a.findOptions(got::add);
        assertTrue(got.isEmpty());
    }

    @Test
    public void bounds() {
        var f = new FrameLayout(cx);
        // The parent has left padding 7, right padding 9 and width 200, so parent start is 7 and
        // remaining space is 200 − 9 = 191.
        f.setPadding(7, 0, 9, 0); f.layout(0, 0, 200, 100);
        var v = new View(cx);
        var lp = new ChildLayoutParams(10, 10);
        lp.setMargins(3, 0, 4, 0);
        lp.decorInsets.set(5, 0, 6, 0);
        f.addView(v);
        v.setLayoutParams(lp);
        v.layout(10, 0, 50, 20);
        var a = new ObjectAdapter(0, new ChildLayoutManager(f));
        // Decorated left is 10 − 5 (insets) − 3 (margin) = 2, and decorated right is 50 + 6 + 4 =
        // 60.
        assertEquals(List.of(v, 7, 191, 2, 60), List.of(a.getChildAt(0), a.getParentStart(), a.getRemainingSpace(), a.getDecoratedLeft(v), a.getDecoratedRight(v)));
    }

    @Test
    public void consent() {
        var a = new ObjectAdapter(14);
        String s = "";
        // Setting AD_STORAGE from codes -30, -20, -10, 0, 30, 10, -1 yields characters 7, 5, 3, 5,
        // 4, 0, 0 at index 1 of the string form.
        for (int k : new int[] {-30, -20, -10, 0, 30, 10, -1}) {
            a.putStatusFromCode(ConsentType.AD_STORAGE, k);
            s += a.toString().charAt(1);
        }
        assertEquals("7535400", s);
        a.putStatus(ConsentType.AD_USER_DATA, ConsentSource.TCF);
        assertEquals("1007", a.toString());
        var m = new EnumMap<>(Map.of(ConsentType.ANALYTICS_STORAGE, ConsentSource.MANIFEST));
        // The map is cleared after construction, yet the string still reflects the MANIFEST entry,
        // so the adapter keeps its own copy.
        a = new ObjectAdapter(m);
        m.clear();
        assertEquals("1030", a.toString());
    }

    @Test
    public void futureCallbacks() throws Exception {
        CloseableResource r = () -> got.add(1);
        new ObjectAdapter(6, r).onResult(null);
        new ObjectAdapter(6, r).onError(null);
        // Of the two kind 6 callbacks, only one closes the resource: `got` holds a single 1.
        assertEquals(List.of(1), got);
        var x = new RuntimeException();
        Completer k = new Completer(), k2 = new Completer(), k3 = new Completer() {
            public boolean set(Object v) { throw x; }
        };
        new ObjectAdapter(9, k).onResult("v");
        new ObjectAdapter(0, k2).onError(x);
        // Kind 9 forwards a result to the completer. Kind 0 forwards an error. When the
        // completer's set throws, its future still ends exceptionally.
        new ObjectAdapter(9, k3).onResult("v");
        assertEquals("v", k.future.get());
        assertTrue(k2.future.isCompletedExceptionally() && k3.future.isCompletedExceptionally());
        var h = new holders.ValueHolder(0, false);
        var ts = new TaskSource();
        h.value = ts;
        // A result forwarded through the holder completes the TaskSource it holds, successfully.
        new ObjectAdapter(0, h).onResult(null);
        assertTrue(ts.task.isSuccessful());
    }

    @Test
    public void barcodeGetters() throws Exception {
        var b = new BarcodeParcel();
        var a = new ObjectAdapter(0, b);
        // For an empty parcel, every BarcodeSource getter yields 0 or null.
        for (java.lang.reflect.Method m : BarcodeSource.class.getMethods()) assertTrue(List.of("0", "null").contains(m.invoke(a) + ""));
        b.cornerPoints = new Point[] {new Point(4, 9), new Point(1, 2), new Point(6, 3)};
        b.rawBytes = new byte[1];
        b.title = "T"; b.rawContent = "R"; b.format = 256; b.valueType = 8;
        (b.event = new scan.EventParcel()).summary = "S";
        (b.event.start = new DateTimeParcel()).rawValue = "D";
        (b.email = new EmailParcel()).address = "@";
        (b.sms = new SmsParcel()).message = "m";
        (b.geoPoint = new GeoParcel()).latitude = 1.5;
        (b.phone = new PhoneParcel()).number = "1";
        (b.url = new UrlParcel()).url = "u";
        (b.wifi = new WifiParcel()).ssid = "w";
        (b.document = new DocumentParcel()).licenseNumber = "L";
        (b.contact = new ContactParcel()).phones = new PhoneParcel[] {null, b.phone};
        b.contact.emails = new EmailParcel[] {b.email};
        b.contact.addresses = new AddressParcel[] {new AddressParcel(), null};
        var e = a.getContactInfo();
        var d = a.toContactData();
        // The box spans the corner points' extremes: x from 1 to 6, y from 2 to 9.
        assertEquals(new Rect(1, 2, 6, 9), a.getBoundingBox());
        assertTrue(a.getRawBytes() == b.rawBytes && a.getCornerPoints() == b.cornerPoints);
        // The contact's null phone and null address entries are skipped, so the first phone is "1"
        // and one address remains. The event's end is null and the URL list is empty.
        assertEquals("TR2568SDnull@m1.51uwLnull1@[]1", a.getTitle() + a.getRawContent() + a.getFormat() + a.getValueType() + e.summary
                + e.start.rawValue + e.end + a.getPhone().address + a.getSmsInfo().message + a.getGeoPoint().latitude
                + a.getPhoneNumber().number + a.getUrl().url + a.getWifi().ssid + a.getCalendar().licenseNumber + d.name
                + d.phones.get(0).number + d.emails.get(0).address + d.urls + d.addresses.size());
    }

    @Test
    public void createDetectorConfig() {
        var d = new DetectorParams(256);
        var i = new ObjectAdapter(0, d).createDetectorConfig();
        // The config is a thin client whose params wrap the same DetectorParams object.
        assertTrue(i.clientType == ClientType.TYPE_THIN && i.params.value == d);
    }

    @Test
    public void messenger() throws Exception {
        var a = new ObjectAdapter(0, new engine.MessageDispatcher());
        var m = ByteBuffer.allocate(1);
        // The channel "c" handler records each buffer and replies with it. sendBuffer's callback
        // records the reply, so "c" traffic adds three entries in all.
        a.sendChannelMessage("c", (b, r) -> { got.add(b); r.reply(b); });
        a.sendBuffer("c", m, got::add);
        a.sendData("c", m);
        assertEquals(List.of(m, m, m), got);
        var f = new CompletableFuture<>();
        a.sendEvent("e", (b, r) -> f.complete(Thread.currentThread().getName()), a.getExchange());
        a.sendData("e", m);
        // A handler registered with getExchange() runs on the thread named
        // "background-task-queue", not on the caller's thread.
        assertEquals("background-task-queue", f.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void permissionResults() {
        var a = new ObjectAdapter(0, new Sink());
        a.complete(true);
        a.alreadyInProgress();
        var p = "MOBILE_SCANNER_CAMERA_PERMISSION_";
        for (String e : new String[] {null, p + "DENIED", p + "REQUEST_PENDING", "x"}) a.onPermissionResult(e);
        // complete(true) gives true, and a second request gives the in-progress code. A null error
        // gives true and DENIED gives false. REQUEST_PENDING passes through as an error code, and
        // any other string maps to the generic error.
        assertEquals(List.of(true, "permissionRequestInProgress", true, false, p + "REQUEST_PENDING", "MOBILE_SCANNER_GENERIC_ERROR"), got);
    }

    public static class Fonts extends SearchRecentSuggestionsProvider {
        public boolean onCreate() { return true; }
        /**
         * Returns one row whose only column is the selection followed by the first argument, so
         * the test can see how the adapter built the query.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            var m = new MatrixCursor(p);
            m.addRow(new Object[] {s + a[0]});
            return m;
        }
    }

    @Test
    public void queryProvider() throws Exception {
        Robolectric.setupContentProvider(Fonts.class, "fonts");
        var u = Uri.parse("content://fonts/q");
        ObjectAdapter a = new ObjectAdapter(cx, u), none = new ObjectAdapter(cx, Uri.parse("content://none/q"));
        var k = a.queryProvider(u, new String[] {"r"}, new String[] {"X"});
        assertTrue(k.moveToFirst());
        // The adapter's selection is "query = ?", and the argument "X" is appended by the stub.
        assertEquals("query = ?X", k.getString(0));
        a.close();
        // close() releases the ContentProviderClient the adapter holds.
        assertTrue(shadowOf((ContentProviderClient) t(a)).isReleased());
        // For an authority with no provider the adapter has no client, and queryProvider returns
        // null.
        assertNull(none.queryProvider(u, null, null));
        none.close();
    }

    @Test
    public void sendMessage() throws Exception {
        var lc = new logging.LogClient();
        var ac = new ApiClient();
        var ts = new TaskSource();
        var a = new ObjectAdapter(7, new remote.RequestParcel("p"));
        // With no binder, sendMessage throws DeadObjectException and leaves the task incomplete.
        assertThrows(DeadObjectException.class, () -> a.sendMessage(lc, ts));
        assertFalse(ts.task.isSuccessful());
        lc.binder = ac.binder = new Binder() {
            protected boolean onTransact(int code, Parcel d, Parcel r, int f) {
                // The fake binder checks the interface token for each code. For code 2 it first
                // records whether a TaskCallback binder was written, then records code, flags, an
                // int and the payload.
                d.enforceInterface(code == 1 ? "logging.ITelemetryLogService" : "service.IApiService");
                if (code == 2) got.add(d.readStrongBinder() instanceof TaskCallback);
                return got.addAll(List.of(code, f, d.readInt(), code == 1 ? d.readString() : d.readBundle().getString("k") + d.readStrongBinder()));
            }
        };
        a.sendMessage(lc, ts);
        assertTrue(ts.task.isSuccessful());
        var b = new Bundle();
        b.putString("k", "v");
        new ObjectAdapter(new ApiHost(), new ApiRequest(b)).sendMessage(ac, new TaskSource());
        // The log call records code 1, FLAG_ONEWAY (1), 1 and "p". The API call records true, code
        // 2, flags 1, 1 and "v" followed by a null binder.
        assertEquals(List.of(1, 1, 1, "p", true, 2, 1, 1, "vnull"), got);
    }

    @Test
    public void intentSenderResult() {
        var fr = new Fragment() {
            public void onActivityResult(int q, int r, Intent d) { got.addAll(List.of(q, r, d)); }
        };
        var m = new FragmentManager(new store.SharedStore(null, Map.of("w", fr)));
        m.launchedFragments.add(new FragmentManager.LaunchedFragmentInfo("x", 6));
        m.launchedFragments.add(new FragmentManager.LaunchedFragmentInfo("w", 5));
        var i = new Intent();
        // Of three results, one is delivered, to fragment "w" with its request code 5. The other
        // two each log once under "FragmentManager".
        for (int n = 0; n < 3; n++) new ObjectAdapter(0, m).onIntentSenderResult(new result.ActivityResultData(-1, i));
        assertEquals(List.of(5, -1, i), got);
        assertEquals(2, ShadowLog.getLogsForTag("FragmentManager").size());
    }

    @Test
    public void quirks() throws Exception {
        ShadowBuild.setModel("sdk_gphone64");
        var d = new DeviceQuirk();
        var l = new ArrayList<>(List.of(d, new ModelQuirk() {}));
        // The list is cleared after construction, but lookups still succeed, so the adapter keeps
        // its own copy.
        var a = new ObjectAdapter(l);
        l.clear();
        assertSame(d, a.get(DeviceQuirk.class));
        // get returns null for ModelQuirk even though contains reports it present.
        assertNull(a.get(ModelQuirk.class));
        assertTrue(a.contains(ModelQuirk.class) && !a.contains(Integer.class));
        assertNull(t(new ObjectAdapter(1)));
        // Kind 1 has no target. Kind 2, with the emulator model set, creates a ModelQuirk.
        assertEquals(ModelQuirk.class, t(new ObjectAdapter(2)).getClass());
    }

    @Test
    public void holders() throws Exception {
        // Kind 24 holds a TaskState that is not successful.
        assertFalse(((TaskState) t(new ObjectAdapter(24))).isSuccessful());
        var h = new HashSet<>();
        var v = new ObjectAdapter(0, h).getUnmodifiableSet();
        h.add(1);
        // The set is a live view: an element added to the backing set after the view was taken
        // shows through it.
        assertEquals(Set.of(1), v);
        assertThrows(UnsupportedOperationException.class, () -> new ObjectAdapter(0).getUnmodifiableSet().add(null));
    }

    @Test
    public void toJsonString() {
        var a = new ObjectAdapter(0, new JsonEncoderConfig(Map.of(Point.class, (v, w) -> w.add("x", ((Point) v).x)), Map.of(), (v, w) -> {
            throw new IOException();
        }, true));
        // Point is encoded by its registered encoder, which writes only x. Strings and nulls are
        // written directly.
        assertEquals("[{\"x\":1},\"s\",null]", a.toJsonString(Arrays.asList(new Point(1, 2), "s", null)));
        // An object with no encoder reaches the fallback, which throws, and the text written
        // before the failure, "[1", is returned.
        assertEquals("[1", a.toJsonString(List.of(1, new Object())));
    }

    @Test
    public void plane() {
        var b = ByteBuffer.allocate(4);
        var a = new ObjectAdapter(0, new android.media.Image.Plane() {
            public int getRowStride() { return 8; }
            public int getPixelStride() { return 2; }
            public ByteBuffer getBuffer() { return b; }
        });
        // The adapter hands back the plane's buffer, pixel stride 2 and row stride 8 unchanged.
        assertEquals(List.of(b, 2, 8), List.of(a.getPlaneBuffer(), a.getPixelStride2(), a.getRowStride2()));
    }

    @Test
    public void readCachedSettings() throws Exception {
        var a = new ObjectAdapter(new EntryRecord(cx.getFilesDir()));
        // With no settings file, the result is null.
        assertNull(a.readCachedSettings());
        var f = new File(cx.getFilesDir(), "com.crashlytics.settings.json").toPath();
        Files.writeString(f, "{\"a\":1}");
        assertEquals(1, a.readCachedSettings().getInt("a"));
        Files.writeString(f, "{");
        // A file holding malformed JSON also yields null rather than an exception.
        assertNull(a.readCachedSettings());
    }
}
