// Stand-in for library code that can't be fetched here; only what this project calls.
package ipc;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelWriter {
    public static void writeParcelable(Parcel p, Parcelable value) {
        p.writeInt(value == null ? 0 : 1);
        if (value != null) value.writeToParcel(p, 0);
    }

    public static void writeBinder(Parcel p, IInterface value) {
        p.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
