// Stand-in for library code that can't be fetched here; only what this project calls.
package binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import ipc.ParcelWriter;
public class ParcelCodec {
    public static void writeBinder(Parcel p, IInterface binder) { ParcelWriter.writeBinder(p, binder); }
    public static void writeParcelable(Parcel p, Parcelable value) { ParcelWriter.writeParcelable(p, value); }
}
