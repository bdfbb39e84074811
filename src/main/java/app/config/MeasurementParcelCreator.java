package app.config;

import android.os.Parcel;
import android.os.Parcelable;

import base.ParcelCreator;

import java.util.ArrayList;

/**
 * Kind 0 (the only one) reads an IntListParcel as support.ParcelWriter writes it: a header int holds
 * the id (low 16 bits) and the size (high 16 bits), or 0xFFFF there and the size in the next int.
 */
public final class MeasurementParcelCreator implements Parcelable.Creator {
    /**
     * kind is ignored.
     */
    public MeasurementParcelCreator(int kind) {
    }

    @Override
    public Object createFromParcel(Parcel in) {
        int header = in.readInt();
        // The low 16 bits must be 20293, or the parcel is rejected.
        if ((header & 0xFFFF) != 20293) {
            throw new RuntimeException("Expected object header, got " + Integer.toHexString(header));
        }
        // size is called before dataPosition is read, so end counts from after the header and any
        // extra size int.
        int end = ParcelCreator.size(in, header) + in.dataPosition();
        ArrayList<Integer> values = null;
        while (in.dataPosition() < end) {
            int field = in.readInt();
            int fieldEnd = ParcelCreator.size(in, field) + in.dataPosition();
            // Only field 1 is read; other fields are skipped by jumping to fieldEnd.
            if ((field & 0xFFFF) == 1) {
                values = new ArrayList<>();
                // A count of zero or less gives an empty list. With no field 1, the list is null.
                for (int count = in.readInt(); count > 0; count--) {
                    values.add(in.readInt());
                }
            }
            in.setDataPosition(fieldEnd);
        }
        // A field running past end fails here.
        if (in.dataPosition() != end) {
            throw new RuntimeException("Overread allowed size end=" + end);
        }
        return new IntListParcel(values);
    }

    @Override
    public Object[] newArray(int size) {
        return new IntListParcel[size];
    }
}
