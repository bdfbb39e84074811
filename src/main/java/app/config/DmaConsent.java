/*
 * Carries the ad-user-data consent and its source as a one-entry map, plus a serialized text built
 * once in the constructor and read back by parse; MeasurementFrontend.applyDmaConsent stores that
 * text and compares sources.
 */
package app.config;

import android.os.Bundle;
import java.util.EnumMap;

/**
 * Ad user data (DMA) consent with its source, DMA region and CPS display string, stored as
 * serialized: "source:adUserData:region:cps", absent parts empty.
 */
public final class DmaConsent {
    public final EnumMap<ConsentType, ConsentValue> values;
    public final int source;
    public final String serialized;

    public DmaConsent(EnumMap<ConsentType, ConsentValue> values, int source, Boolean dmaRegion, String cpsDisplay) {
        this.values = new EnumMap<>(values);
        this.source = source;
        // Enum values print by name, so source -10, GRANTED, region true and no cps give
        // "-10:GRANTED:true:". Only AD_USER_DATA is written; other map entries are left out.
        serialized = source + ":" + this.values.getOrDefault(ConsentType.AD_USER_DATA, ConsentValue.UNINITIALIZED)
                + ":" + (dmaRegion == null ? "" : dmaRegion) + ":" + (cpsDisplay == null ? "" : cpsDisplay);
    }

    public DmaConsent(Boolean adUserData, int source, Boolean dmaRegion, String cpsDisplay) {
        // Null maps to UNINITIALIZED, true to GRANTED, false to DENIED.
        this(adUserData(adUserData == null ? ConsentValue.UNINITIALIZED
                : adUserData ? ConsentValue.GRANTED : ConsentValue.DENIED), source, dmaRegion, cpsDisplay);
    }

    private static EnumMap<ConsentType, ConsentValue> adUserData(ConsentValue value) {
        EnumMap<ConsentType, ConsentValue> values = new EnumMap<>(ConsentType.class);
        values.put(ConsentType.AD_USER_DATA, value);
        return values;
    }

    /** Null or unreadable text gives source 100 (nothing stored), value unset. */
    public static DmaConsent parse(String serialized) {
        try {
            // Limit 4 keeps the trailing empty part when cps is absent and leaves any colons
            // inside the cps text in parts[3].
            String[] parts = serialized.split(":", 4);
            // Boolean.valueOf gives false for any region text other than "true", ignoring case.
            return new DmaConsent(adUserData(ConsentValue.valueOf(parts[1])), Integer.parseInt(parts[0]),
                    parts[2].isEmpty() ? null : Boolean.valueOf(parts[2]), parts[3].isEmpty() ? null : parts[3]);
        } catch (NullPointerException | IndexOutOfBoundsException | IllegalArgumentException unreadable) {
            // The cast picks the Boolean constructor, giving UNINITIALIZED and the text
            // "100:UNINITIALIZED::".
            return new DmaConsent((Boolean) null, 100, null, null);
        }
    }

    public static DmaConsent fromBundle(int source, Bundle bundle) {
        return new DmaConsent(adUserData(ConsentValue.fromText(bundle.getString("ad_user_data"))), source, null, null);
    }

    /**
     * Three-way result: granted gives true, denied gives false, anything else or a missing key
     * gives null.
     */
    public static Boolean personalizationFromBundle(Bundle bundle) {
        ConsentValue value = ConsentValue.fromText(bundle.getString("ad_personalization"));
        return value == ConsentValue.UNINITIALIZED ? null : value == ConsentValue.GRANTED;
    }

    @Override
    public String toString() {
        return serialized;
    }
}
