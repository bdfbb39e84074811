/*
 * Tests FlagConfigProvider in four areas. It reads a boolean flag from the shared FlagStore map
 * and builds a one-entry display-mode bundle. It also Base64-encodes a list via Java serialization
 * and supplies a SchedulerConfig per transport Priority.
 */
package app.config;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.util.Base64;
import com.google.android.gms.internal.measurement.FlagStore;
import java.io.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import scheduling.*;
import transport.Priority;

@RunWith(RobolectricTestRunner.class)
public class FlagConfigProviderTest {
    FlagConfigProvider p = new FlagConfigProvider();

    @Test
    public void booleanFlag() {
        Map m = (Map) FlagStore.INSTANCE.get();
        assertEquals(false, p.getBooleanFlag());
        m.put("measurement.client.boolean_flag", true);
        // The value is captured here but checked only after the key is removed, so the shared map
        // is restored before any assertion on it.
        Object v = p.getBooleanFlag();
        // A String under the flag key makes the read throw ClassCastException, so the value is
        // cast and not parsed.
        m.put("measurement.client.boolean_flag", "true");
        assertThrows(ClassCastException.class, p::getBooleanFlag);
        m.remove("measurement.client.boolean_flag");
        assertEquals(true, v);
    }

    @Test
    public void bundle() {
        Bundle b = p.createBundle();
        assertEquals(1, b.size());
        // The default 1 would come back if the key were missing; the bundle holds 0 under it.
        assertEquals(0, b.getInt("androidx.browser.trusted.displaymode.KEY_ID", 1));
    }

    @Test
    public void encodeList() throws Exception {
        List l = Arrays.asList(1, "a");
        // The decoded bytes are a standard object stream, so ObjectInputStream rebuilds a list
        // equal to the input.
        byte[] b = Base64.decode(p.encodeList(l), 0);
        assertEquals(l, new ObjectInputStream(new ByteArrayInputStream(b)).readObject());
        // A plain Object is not Serializable, so the NotSerializableException comes back wrapped
        // as the cause of a RuntimeException.
        assertTrue(assertThrows(RuntimeException.class, () -> p.encodeList(Arrays.asList(new Object()))).getCause() instanceof NotSerializableException);
    }

    @Test
    public void schedulerConfig() {
        SchedulerConfig s = (SchedulerConfig) p.get();
        String a = "";
        for (Priority q : Priority.values()) {
            ConfigValue v = s.values.get(q);
            a += v.delta + "/" + v.maxAllowedDelay + v.flags + " ";
        }
        // The values are listed per Priority in enum order as delta/maxAllowedDelay then flags.
        // The deltas are 30 seconds, one day and one second, each with a one-day maximum, and only
        // the second priority requires DEVICE_IDLE.
        assertEquals("30000/86400000[] 86400000/86400000[DEVICE_IDLE] 1000/86400000[] ", a);
        // The clock reads wall time to within one second.
        assertEquals(System.currentTimeMillis(), s.clock.getTime(), 1000);
    }
}
