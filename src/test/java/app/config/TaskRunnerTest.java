/*
 * Posts TaskRunner to the MeasurementCore scheduler and waits on the shared AtomicReference, whose
 * value run then returns. The task kind selects trigger URIs or a long, int or double flag. Setup
 * such as adding trigger URIs or storing timestamps is posted to the same scheduler first, so it
 * is in place before the runner executes.
 */
package app.config;

import static org.junit.Assert.*;

import android.util.SparseArray;
import com.google.android.gms.internal.measurement.FlagStore;
import java.util.*;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    MeasurementCore c = new MeasurementCore(new AppSettings(RuntimeEnvironment.getApplication(), null, null));
    AtomicReference r = new AtomicReference();

    /**
     * Waits at most 20 seconds and fails once 19 have passed, so a runner that never notifies is
     * reported as a failure and not as a stale result.
     */
    Object run(int k) throws Exception {
        long t = System.nanoTime();
        synchronized (r) {
            // Posting while holding the monitor means a notify on r cannot happen before wait has
            // released it.
            c.scheduler.post(new TaskRunner(new MeasurementComponent(c), r, k));
            r.wait(20000);
        }
        assertTrue(System.nanoTime() - t < 19e9);
        return r.get();
    }

    @Test
    public void triggerUris() throws Exception {
        List t = Arrays.asList(new TriggerUri("a", 5, 1), new TriggerUri("b", 9, 1), new TriggerUri("c", 3, 2));
        c.scheduler.post(() -> c.serviceClient.service.engine.triggerUris.addAll(t));
        assertEquals(t, run(0));
        c.scheduler.post(() -> {
            SparseArray<Long> s = new SparseArray<>();
            s.put(1, 5L);
            // A stored timestamp of 5 under key 1 drops "a" (timestamp 5, key 1). It keeps "b",
            // whose 9 is later, and "c", which has key 2.
            c.prefs.setTriggerTimestamps(s);
        });
        assertEquals(t.subList(1, 3), run(0));
    }

    @Test
    public void longFlag() throws Exception {
        // -1L, -2 and -3.0 are what the long, int and double reads return with nothing set in the
        // flag store.
        assertEquals(-1L, run(1));
    }

    @Test
    public void intFlag() throws Exception {
        assertEquals(-2, run(2));
    }

    @Test
    public void doubleFlag() throws Exception {
        assertEquals(-3.0, run(3));
    }

    @Test
    public void errors() throws Exception {
        Map m = (Map) FlagStore.INSTANCE.get();
        // A String under test_long makes the long read yield null instead of throwing. The key is
        // removed before asserting so the shared store stays clean.
        m.put("test_long", "x");
        Object v = run(1);
        m.remove("test_long");
        assertNull(v);
        // Run directly, outside the scheduler, the trigger-URI task throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new TaskRunner(new MeasurementComponent(c), r, 0).run());
    }
}
