/*
 * Round-trips EventParcel through one shared Parcel. The helper writes an event unless given null,
 * rewinds, reads it back through CREATOR, and renders id, payload, name, the extras value under
 * "k", type, duration and label.
 */
package app.config;

import static org.junit.Assert.*;

import android.os.*;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventParcelTest {
    Parcel p = Parcel.obtain();

    String read(EventParcel w) {
        // Passing null skips writing, so a test can put raw ints into the parcel first.
        if (w != null) w.writeToParcel(p, 0);
        p.setDataPosition(0);
        EventParcel e = EventParcel.CREATOR.createFromParcel(p);
        return e.id + " " + Arrays.toString(e.payload) + " " + e.name + " " + (e.extras == null ? null : e.extras.getString("k"))
                + " " + e.type + " " + e.duration + " " + e.label;
    }

    @Test
    public void roundTrip() {
        Bundle b = new Bundle();
        b.putString("k", "v");
        // 1L << 40 is 1099511627776, so the id keeps its high bits instead of being cut to an int.
        assertEquals("1099511627776 [1, 2] n v 3 -4 l", read(new EventParcel(1L << 40, new byte[] {1, 2}, "n", b, 3, -4, "l")));
        assertEquals(2, EventParcel.CREATOR.newArray(2).length);
    }

    @Test
    public void nullsAbsent() {
        assertEquals("5 null null null 6 7 null", read(new EventParcel(5, null, null, null, 6, 7, null)));
        // With every nullable field null, the written form takes 40 bytes.
        assertEquals(40, p.dataSize());
    }

    @Test
    public void badHeader() {
        // An int the reader does not accept as a header makes createFromParcel throw
        // IllegalArgumentException.
        p.writeInt(20294);
        assertThrows(IllegalArgumentException.class, () -> read(null));
    }
}
