/*
 * Wraps a list of Integer values and writes it to a Parcel as field 1 inside an object header: the
 * element count first, then each value as an int.
 */
package app.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import safeparcel.BaseParcelable;
import support.ParcelWriter;

public final class IntListParcel extends BaseParcelable {
    public static final Parcelable.Creator<IntListParcel> CREATOR = new MeasurementParcelCreator(0);

    public final ArrayList values;

    public IntListParcel(ArrayList values) {
        // The list is stored as given, and null is accepted.
        this.values = values;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        List list = this.values;
        // A null list leaves field 1 out entirely instead of writing an empty list, so the parcel
        // holds only the outer header.
        if (list != null) {
            // This nested header encloses the count and the values, and is closed by the
            // finishObjectHeader call after the loop.
            int listStart = ParcelWriter.beginObjectHeader(parcel, 1);
            int size = list.size();
            parcel.writeInt(size);
            for (int index = 0; index < size; index++) {
                // Each element is cast to Integer and unboxed, so a null element throws
                // NullPointerException and a non-Integer element throws ClassCastException partway
                // through the write.
                parcel.writeInt(((Integer) list.get(index)).intValue());
            }
            ParcelWriter.finishObjectHeader(parcel, listStart);
        }
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
