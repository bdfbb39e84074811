// Stand-in for library code that can't be fetched here; only what this project calls.
package binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
public class ParcelCodec {
    public static void writeBinder(Parcel p, IInterface binder) { p.writeStrongBinder(binder == null ? null : binder.asBinder()); }
    public static void writeParcelable(Parcel p, Parcelable value) {
        if (value == null) { p.writeInt(0); return; }
        p.writeInt(1);
        value.writeToParcel(p, 0);
    }
}
