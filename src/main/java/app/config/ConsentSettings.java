/*
 * Holds one value per ConsentType plus the numeric source that set them;
 * MeasurementFrontend.applyConsent compares sources with isHigherPriority before replacing stored
 * consent.
 */
package app.config;

import android.os.Bundle;
import java.util.EnumMap;

/** Consent with its source. Lower sources win: -30 TCF, -20/0 API, -10 manifest, 30 launch; 100 none. */
public final class ConsentSettings {
    public final EnumMap<ConsentType, ConsentValue> values;
    public final int source;

    public ConsentSettings(int source) {
        this(new EnumMap<>(ConsentType.class), source);
    }

    /** Types missing from values are UNINITIALIZED. */
    public ConsentSettings(EnumMap<ConsentType, ConsentValue> values, int source) {
        // Copies the caller's map, so later changes to it don't reach this object, then fills each
        // absent type.
        this.values = new EnumMap<>(values);
        for (ConsentType type : ConsentType.values()) {
            this.values.putIfAbsent(type, ConsentValue.UNINITIALIZED);
        }
        this.source = source;
    }

    public boolean isGranted(ConsentType type) {
        // Only DENIED counts as refused; UNINITIALIZED is treated as granted.
        return values.get(type) != ConsentValue.DENIED;
    }

    public static boolean isHigherPriority(int proposedSource, int storedSource) {
        // The smaller number wins, e.g. TCF -30 over manifest -10; equal sources give false.
        return proposedSource < storedSource;
    }

    public static ConsentSettings fromBundle(int source, Bundle bundle) {
        EnumMap<ConsentType, ConsentValue> values = new EnumMap<>(ConsentType.class);
        // A missing key gives null and so UNINITIALIZED; AD_USER_DATA is not read here and the
        // constructor fills it UNINITIALIZED.
        values.put(ConsentType.AD_STORAGE, ConsentValue.fromText(bundle.getString("ad_storage")));
        values.put(ConsentType.ANALYTICS_STORAGE, ConsentValue.fromText(bundle.getString("analytics_storage")));
        return new ConsentSettings(values, source);
    }
}
