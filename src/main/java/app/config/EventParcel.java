/*
 * Holds one event's id, payload, name, extras, type, duration and label, and writes them to a
 * Parcel as fields numbered 1 to 7 in that order, inside a single object header.
 */
package app.config;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import base.ParcelCreator;
import safeparcel.BaseParcelable;
import support.ParcelWriter;

public final class EventParcel extends BaseParcelable {
    public static final Parcelable.Creator<EventParcel> CREATOR = new ParcelCreator(29);

    public final long id;

    public byte[] payload;

    public final String name;

    public final Bundle extras;

    public final int type;

    public final long duration;

    public String label;

    public EventParcel(long id, byte[] payload, String name, Bundle extras, int type, long duration, String label) {
        this.id = id;
        this.payload = payload;
        this.name = name;
        this.extras = extras;
        this.type = type;
        this.duration = duration;
        this.label = label;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start position returned here must be passed to finishObjectHeader after the last
        // field, so every field write has to sit between these two calls.
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Primitive fields write an explicit header with the field number and byte size (8 for a
        // long, 4 for an int) followed by the raw value. The array, string and bundle fields go
        // through ParcelWriter helpers that take the field number directly.
        ParcelWriter.writeHeader(parcel, 1, 8);
        parcel.writeLong(this.id);
        ParcelWriter.writeByteArray(parcel, 2, this.payload);
        ParcelWriter.writeString(parcel, 3, this.name);
        ParcelWriter.writeBundle(parcel, 4, this.extras);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.type);
        ParcelWriter.writeHeader(parcel, 6, 8);
        parcel.writeLong(this.duration);
        ParcelWriter.writeString(parcel, 7, this.label);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
