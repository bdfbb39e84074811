// Stand-in for library code that can't be fetched here; only what this project calls.
package base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import app.config.EventParcel;

// Kind 29 reads the object support.ParcelWriter writes for app.config.EventParcel.
public class ParcelCreator implements Parcelable.Creator {
    public ParcelCreator(int kind) {
    }

    public static int size(Parcel in, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? in.readInt() : header >>> 16;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        int header = in.readInt();
        if ((header & 0xFFFF) != 20293) throw new IllegalArgumentException("Expected object header 20293");
        int end = size(in, header) + in.dataPosition();
        long id = 0, duration = 0;
        byte[] payload = null;
        String name = null, label = null;
        Bundle extras = null;
        int type = 0;
        while (in.dataPosition() < end) {
            int field = in.readInt();
            int next = size(in, field) + in.dataPosition();
            switch (field & 0xFFFF) {
                case 1: id = in.readLong(); break;
                case 2: payload = in.createByteArray(); break;
                case 3: name = in.readString(); break;
                case 4: extras = in.readBundle(); break;
                case 5: type = in.readInt(); break;
                case 6: duration = in.readLong(); break;
                case 7: label = in.readString(); break;
            }
            in.setDataPosition(next);
        }
        // No check that reading ended exactly at end, unlike SafeParcelReader, which throws on an
        // overread.
        return new EventParcel(id, payload, name, extras, type, duration, label);
    }

    @Override
    public Object[] newArray(int size) {
        return new EventParcel[size];
    }
}
