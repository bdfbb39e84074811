/*
 * Exercises DispatchingCallback, whose integer kind selects how it treats its target. The target
 * can be a report sender, a latch, callable or runnable continuation, a class matcher, or a
 * reflective constructor. It can also be an image listener, a proxy API message handler over a
 * shared InstanceManager, a deferred component handler, a task-completion reply or a completer
 * attacher. Message handlers reply through a lambda that stores the reply in got. Error replies
 * carry the exception's class name and its string form.
 */
package app.dispatch;

import static android.net.http.SslError.*;
import static org.junit.Assert.*;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.TextView;
import cache.ConfigCache;
import camera.CameraSession;
import camera.ImageRingBuffer;
import camera.ZslControl;
import coreplugin.AppResponse;
import coreplugin.ResultHandler;
import futures.Completer;
import java.io.File;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import remoteconfig.*;
import reporting.ReportSender;
import reports.QueuedReport;
import reports.TaskCallable;
import tasks.Task;
import tasks.TaskState;
import util.TaskUtils;
import webview.*;

@RunWith(RobolectricTestRunner.class)
public class DispatchingCallbackTest {
    InstanceManager im = new InstanceManager();
    ProxyApi api = new ProxyApi(new ProxyRegistrar(im));
    /**
     * The one-element null list a message handler sends back on success.
     */
    List<Object> ok = Collections.singletonList(null);
    Exception x = new Exception("x");
    Object got;

    /**
     * Dispatches a message list with kind k and returns the reply, which the lambda captures
     * synchronously.
     */
    List<?> send(int k, Object t, Object... m) {
        new DispatchingCallback(k, t).onMessage(Arrays.asList(m), r -> got = r);
        return (List<?>) got;
    }

    @Test
    public void reportEnqueue() throws Exception {
        File f = File.createTempFile("rep", ".cls");
        DispatchingCallback c = new DispatchingCallback(3, new ReportSender());
        // The first enqueue deletes the report file. The second finds it already gone, logs a
        // warning and still returns true.
        assertEquals(true, c.then(TaskUtils.forResult(new QueuedReport("s", f))));
        assertFalse(f.exists());
        assertEquals(true, c.then(TaskUtils.forResult(new QueuedReport("s", f))));
        TaskState t = new TaskState();
        t.setError(x);
        // A failed task returns false and logs its error, which makes two log lines in all.
        assertEquals(false, c.then(t));
        var l = ShadowLog.getLogsForTag("FirebaseCrashlytics");
        assertEquals(2, l.size());
        assertEquals("Crashlytics could not delete report file: " + f.getPath(), l.get(0).msg);
        assertSame(x, l.get(1).throwable);
    }

    @Test
    public void thenKinds() throws Exception {
        CountDownLatch l = new CountDownLatch(2);
        Task t = TaskUtils.forResult(1);
        // Kind 4 counts the latch down once and returns null, and kind 5 returns the task the
        // callable yields. Kind 0 runs the runnable, bringing the latch from 1 to 0, and returns a
        // successful task with a null result.
        assertNull(new DispatchingCallback(4, l).then(t));
        assertSame(t, new DispatchingCallback(5, (TaskCallable) () -> t).then(t));
        Task r = (Task) new DispatchingCallback(0, (Runnable) l::countDown).then(t);
        assertEquals(0, l.getCount());
        assertTrue(r.isSuccessful());
        assertNull(r.getResult());
    }

    @Test
    public void matches() {
        View v = new TextView(RuntimeEnvironment.getApplication());
        // Matching is an instanceof test over the class array. A TextView matches through View,
        // fails with only ImageView, and an empty array matches nothing.
        assertTrue(new DispatchingCallback(0, new Class<?>[] {ImageView.class, View.class}).matches(v));
        assertFalse(new DispatchingCallback(0, new Class<?>[] {ImageView.class}).matches(v));
        assertFalse(new DispatchingCallback(0, new Class<?>[0]).matches(v));
    }

    static class Boom {
        Boom() {
            throw new IllegalStateException("b");
        }
    }

    @Test
    public void construct() throws Exception {
        // Kind 7 invokes a no-argument Constructor and kind 0 instantiates a Class. A QueuedReport
        // built that way has a null file.
        assertEquals(new ArrayList<>(), new DispatchingCallback(7, ArrayList.class.getConstructor()).construct());
        assertNull(((QueuedReport) new DispatchingCallback(0, QueuedReport.class).construct()).file);
        Throwable e = assertThrows(RuntimeException.class, new DispatchingCallback(7, Boom.class.getDeclaredConstructor())::construct);
        // A constructor that throws is wrapped with a message naming the constructor, and the
        // original exception is kept as the cause. An abstract class gives InstantiationException
        // as the cause, and a private constructor gives IllegalAccessException.
        assertEquals("Failed to invoke constructor 'app.dispatch.DispatchingCallbackTest$Boom()' with no args", e.getMessage());
        assertEquals("b", e.getCause().getMessage());
        e = assertThrows(RuntimeException.class, new DispatchingCallback(7, java.io.InputStream.class.getConstructor())::construct);
        assertTrue(e.getCause() instanceof InstantiationException);
        e = assertThrows(RuntimeException.class, new DispatchingCallback(7, Collections.class.getDeclaredConstructor())::construct);
        assertTrue(e.getCause() instanceof IllegalAccessException);
        // Class itself cannot be instantiated and yields a RuntimeException naming it. An
        // interface such as Runnable ends in an AssertionError instead.
        e = assertThrows(RuntimeException.class, new DispatchingCallback(0, Class.class)::construct);
        assertTrue(e.getMessage().startsWith("Unable to create instance of class java.lang.Class."));
        assertThrows(AssertionError.class, new DispatchingCallback(0, Runnable.class)::construct);
    }

    @Test
    public void latestImage() {
        ImageRingBuffer b = new ImageRingBuffer();
        DispatchingCallback c = new DispatchingCallback(0, new ZslControl(b));
        AutoCloseable i = () -> {};
        // Only a non-null image reaches the ring buffer; a null acquire is dropped. A throwing
        // acquire is logged with the exception's simple name and message.
        c.onImageAvailable(() -> i);
        c.onImageAvailable(() -> null);
        c.onImageAvailable(() -> {
            throw new IllegalStateException("closed");
        });
        assertEquals(1, b.images.size());
        assertSame(i, b.images.getLast());
        assertEquals("Failed to acquire latest image IllegalStateException = closed", ShadowLog.getLogsForTag("ZslControlImpl").get(0).msg);
    }

    @Test
    public void register() {
        WebStorageProxyApi w = new WebStorageProxyApi(api.registrar);
        // Kinds 15 and 16 create a client and a named channel under the given identifier. Kind 0
        // on the storage proxy creates a WebStorage. Reusing an identifier gives an error reply:
        // the exception class name first, then its string form.
        assertEquals(ok, send(15, api, 1L));
        assertTrue(im.getInstance(1) instanceof ClientProxy);
        assertEquals(ok, send(16, api, 2L, "ch"));
        assertEquals("ch", ((ChannelProxy) im.getInstance(2)).channelName);
        assertEquals(ok, send(0, w, 3L));
        assertTrue(im.getInstance(3) instanceof WebStorage);
        assertEquals("IllegalArgumentException", send(15, api, 3L).get(0));
        assertEquals("IllegalArgumentException", send(16, api, 1L, "ch").get(0));
        assertEquals("java.lang.IllegalArgumentException: Identifier already in use: 2", send(0, w, 2L).get(1));
    }

    @Test
    public void sslError() {
        int[] codes = {SSL_DATE_INVALID, SSL_EXPIRED, SSL_IDMISMATCH, SSL_INVALID, SSL_NOTYETVALID, SSL_UNTRUSTED};
        SslCertificate cert = new SslCertificate("a", "b", "c", "d");
        for (int i = 0; i < 6; i++)
            for (int j = 0; j < 6; j++)
                assertEquals(Arrays.asList(i == j), send(17, api, new SslError(codes[j], cert, "u"), SslErrorType.values()[i]));
        // UNKNOWN has no native code, so the check replies with an IllegalArgumentException
        // instead of a boolean.
        assertEquals("java.lang.IllegalArgumentException: UNKNOWN doesn't represent a native value.", send(17, api, new SslError(0, cert, "u"), SslErrorType.UNKNOWN).get(1));
    }

    @Test
    public void deferred() {
        NativeComponentProxy p = new NativeComponentProxy(), n = new NativeComponentProxy();
        // Kind 0 stores the component returned by the provider in the proxy's reference.
        new DispatchingCallback(0, p).handle(() -> n);
        assertSame(n, p.component.get());
        ConfigContainer cc = new ConfigContainer();
        RolloutsHandler h = new RolloutsHandler(new ConfigCache(() -> cc), Runnable::run);
        List<Object> seen = new ArrayList<>();
        RolloutsSubscriber s = seen::add;
        // Kind 1 looks up the "firebase" RemoteConfig in the component and registers the
        // subscriber with its rollouts handler. The handler at once passes the cached container
        // on; its direct executor makes that call synchronous.
        new DispatchingCallback(1, s).handle(() -> new RemoteConfigComponent(Map.of("firebase", new RemoteConfig(h))::get));
        assertTrue(h.subscribers.contains(s));
        assertEquals(List.of(cc), seen);
    }

    @Test
    public void complete() {
        AppResponse a = new AppResponse();
        // With handler mode 3 the reply is the task result followed by the handler's own list
        // entries, and mode 0 with a null result replies ok. A failed task replies with the
        // exception string and then its simple class name.
        new DispatchingCallback(0, new ResultHandler(3, new ArrayList<>(List.of("r")), r -> got = r)).onComplete(TaskUtils.forResult(a));
        assertEquals(List.of(a, "r"), got);
        new DispatchingCallback(0, new ResultHandler(0, new ArrayList<>(), r -> got = r)).onComplete(TaskUtils.forResult(null));
        assertEquals(ok, got);
        TaskState t = new TaskState();
        t.setError(x);
        new DispatchingCallback(0, new ResultHandler(3, new ArrayList<>(), r -> got = r)).onComplete(t);
        assertEquals(Arrays.asList("java.lang.Exception: x", "Exception"), ((List<?>) got).subList(0, 2));
    }

    @Test
    public void completer() throws Exception {
        List<Runnable> q = new ArrayList<>();
        CameraSession s = new CameraSession(q::add);
        // attachCompleter posts the session config update to the session executor and returns the
        // tag text. The future completes with null only after that queued runnable runs.
        Future<Object> f = Completer.getFuture(k -> got = new DispatchingCallback(0, s).attachCompleter(k));
        assertEquals("updateSessionConfigAsync", got);
        assertFalse(f.isDone());
        q.get(0).run();
        assertNull(f.get());
        assertEquals(1, s.configUpdates);
    }

    @Test
    public void removeReply() {
        DispatchingCallback c = new DispatchingCallback(0, new ReferenceRemoval(4));
        // A list holding only null, or an empty list, counts as success and logs nothing. A
        // three-element error list, a null and a non-list each log one line, and the last names
        // identifier 4.
        c.reply(ok);
        c.reply(List.of());
        var l = ShadowLog.getLogsForTag("PigeonProxyApiRegistrar");
        assertTrue(l.isEmpty());
        c.reply(Arrays.asList("c", "m", null));
        c.reply(null);
        c.reply("x");
        l = ShadowLog.getLogsForTag("PigeonProxyApiRegistrar");
        assertEquals(3, l.size());
        assertEquals("Failed to remove Dart strong reference with identifier: 4", l.get(2).msg);
    }
}
