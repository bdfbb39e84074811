/*
 * Round-trips IntListParcel through a Parcel. It also feeds CREATOR hand-built int streams to
 * check how it reads absent lists and rejects malformed input.
 */
package app.config;

import static org.junit.Assert.*;

import android.os.Parcel;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntListParcelTest {
    /**
     * With no raw ints, the list is written through writeToParcel; otherwise only the given ints
     * go in. Either way the parcel is rewound and then decoded.
     */
    List read(ArrayList l, int... raw) {
        Parcel p = Parcel.obtain();
        if (raw.length == 0) new IntListParcel(l).writeToParcel(p, 0);
        for (int i : raw) p.writeInt(i);
        p.setDataPosition(0);
        return IntListParcel.CREATOR.createFromParcel(p).values;
    }

    @Test
    public void roundTrip() {
        // -1 and 70000 check that negative values and values wider than 16 bits survive.
        ArrayList l = new ArrayList<>(Arrays.asList(-1, 70000));
        assertEquals(l, read(l));
        assertEquals(2, IntListParcel.CREATOR.newArray(2).length);
    }

    @Test
    public void absentAndBad() {
        // A null list reads back as null and an empty one as empty, so the two stay distinct.
        assertNull(read(null));
        assertEquals(Collections.emptyList(), read(new ArrayList()));
        // This stream decodes to a list holding only 7, with the 5 before it passed over. The next
        // two streams make the reader throw.
        assertEquals(Arrays.asList(7), read(null, 20 << 16 | 20293, 4 << 16 | 9, 5, 8 << 16 | 1, 1, 7));
        assertThrows(RuntimeException.class, () -> read(null, 4 << 16 | 20293, 8 << 16 | 1, 1, 7));
        assertThrows(RuntimeException.class, () -> read(null, 20294));
    }
}
