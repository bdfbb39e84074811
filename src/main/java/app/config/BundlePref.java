/*
 * Keeps a Bundle in a string preference: write parcels the Bundle, Base64-encodes the raw bytes
 * and saves them, and read reverses each step.
 */
package app.config;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

/** A Bundle kept in the measurement preferences under one key, as Base64 of the parcelled Bundle. */
public final class BundlePref {
    private final MeasurementPrefs owner;
    private final String key;

    public BundlePref(MeasurementPrefs owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    public Bundle read() {
        String stored = owner.getPrefs().getString(key, null);
        if (stored == null) {
            return null;
        }
        byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the read position at the end of the data, so it must be rewound
            // before readBundle.
            parcel.setDataPosition(0);
            return parcel.readBundle(Bundle.class.getClassLoader());
        } finally {
            // Runs even when readBundle throws on malformed bytes, so the pooled Parcel is always
            // handed back.
            parcel.recycle();
        }
    }

    /** A null value removes the key. */
    public void write(Bundle value) {
        String stored = null;
        if (value != null) {
            Parcel parcel = Parcel.obtain();
            parcel.writeBundle(value);
            stored = Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
            parcel.recycle();
        }
        owner.getPrefs().edit().putString(key, stored).apply();
    }
}
