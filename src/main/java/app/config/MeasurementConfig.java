/*
 * Reads measurement settings from two places: flag values through Flag.get, and boolean or string
 * entries of the application's manifest meta-data, which getMetadata loads afresh on each call.
 * MeasurementCore.getScionState relies on getBooleanFlag to decide whether collection is switched
 * on.
 */
package app.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemProperties;

/** Flag values and the manifest meta-data settings of measurement. */
public final class MeasurementConfig extends CoreComponent {
    public String debugApp;

    public MeasurementConfig(MeasurementCore core) {
        super(core);
        // Empty string when the system property is unset.
        debugApp = SystemProperties.get("debug.firebase.analytics.app", "");
    }

    public boolean isEnabled(String appId, Flag flag) {
        // appId is ignored; the flag's value must be a Boolean, or the cast throws
        // ClassCastException, and the same holds for the other typed getters.
        return (Boolean) flag.get(null);
    }

    public long getLongFlag(String appId, Flag flag) {
        return (Long) flag.get(null);
    }

    public int getIntFlag(String appId, Flag flag) {
        return (Integer) flag.get(null);
    }

    public double getDoubleFlag(String appId, Flag flag) {
        return (Double) flag.get(null);
    }

    public Bundle getMetadata() {
        Context context = core().context;
        try {
            // metaData is null when the manifest declares none, which every caller below checks.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            core().logger.error.logArg("Failed to load metadata: Package name not found", e);
            return null;
        }
    }

    public long getClientVersion() {
        return 119002L;
    }

    /** A manifest boolean, or with allowStrings also "granted"/"denied". */
    public ConsentValue getConsentDefault(String key, boolean allowStrings) {
        Bundle metadata = getMetadata();
        Object value = metadata == null ? null : metadata.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value ? ConsentValue.GRANTED : ConsentValue.DENIED;
        }
        // Example: a manifest true gives GRANTED; the text "denied" gives DENIED only with
        // allowStrings, otherwise UNINITIALIZED; a missing key or null metadata also gives
        // UNINITIALIZED.
        return allowStrings && value instanceof String ? ConsentValue.fromText((String) value) : ConsentValue.UNINITIALIZED;
    }

    public Boolean getBooleanFlag(String key) {
        Bundle metadata = getMetadata();
        Object value = metadata == null ? null : metadata.get(key);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    public boolean isLocalTest() {
        return "robolectric".equals(Build.FINGERPRINT);
    }

    public boolean hasCollectionOverride() {
        // True when either key holds a boolean at all, whatever its value.
        return getBooleanFlag("firebase_analytics_collection_enabled") != null
                || getBooleanFlag("firebase_analytics_collection_deactivated") != null;
    }
}
