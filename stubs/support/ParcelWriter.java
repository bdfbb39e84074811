// Stand-in for library code that can't be fetched here; only what this project calls.
package support;

import android.os.Bundle;
import android.os.Parcel;

// A field header is (size << 16 | id); size 0xFFFF means the size follows in its own int.
public class ParcelWriter {
    public static int beginObjectHeader(Parcel p, int id) {
        p.writeInt(0xFFFF0000 | id);
        p.writeInt(0);
        return p.dataPosition();
    }

    public static void finishObjectHeader(Parcel p, int start) {
        int end = p.dataPosition();
        p.setDataPosition(start - 4);
        p.writeInt(end - start);
        p.setDataPosition(end);
    }

    public static void writeHeader(Parcel p, int id, int size) {
        if (size >= 0xFFFF) {
            p.writeInt(0xFFFF0000 | id);
            p.writeInt(size);
        } else {
            p.writeInt(size << 16 | id);
        }
    }

    public static void writeByteArray(Parcel p, int id, byte[] value) {
        if (value == null) return;
        int start = beginObjectHeader(p, id);
        p.writeByteArray(value);
        finishObjectHeader(p, start);
    }

    public static void writeString(Parcel p, int id, String value) {
        if (value == null) return;
        int start = beginObjectHeader(p, id);
        p.writeString(value);
        finishObjectHeader(p, start);
    }

    public static void writeBundle(Parcel p, int id, Bundle value) {
        if (value == null) return;
        int start = beginObjectHeader(p, id);
        p.writeBundle(value);
        finishObjectHeader(p, start);
    }
}
