/*
 * Wraps the measurement SharedPreferences as typed fields and packs composite values into them:
 * consent as a digit string plus a source int, and trigger timestamps as two parallel arrays in a
 * Bundle. getPrefs must run on the worker thread once preferences has been assigned. The
 * StringPref fields are handed getPrefs as a method reference, so each of their accesses goes
 * through that check.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.EnumMap;

import support.StringPref;

/** The measurement SharedPreferences (opened by start-up) and the typed values kept in them. */
public final class MeasurementPrefs extends CoreComponent {
    public SharedPreferences preferences;
    public boolean hasBeenOpened;
    public PrefsMonitor monitor;
    public final LongPref sessionId = new LongPref(this, "session_id"),
            lastActivityTime = new LongPref(this, "last_pause_time"), firstOpenTime = new LongPref(this, "first_open_time");
    public final BooleanPref sessionPending = new BooleanPref(this, "start_new_session", true),
            launchFlag = new BooleanPref(this, "launch_complete", false);
    public final StringPref appInstanceId = new StringPref(this::getPrefs, "app_instance_id"),
            rolloutState = new StringPref(this::getPrefs, "rollout_state"),
            consentDiagnostics = new StringPref(this::getPrefs, "consent_diagnostics"),
            adPersonalization = new StringPref(this::getPrefs, "allow_personalized_ads");
    /** The newest trigger timestamp per source: int[] "uriSources" beside long[] "uriTimestamps". */
    public final BundlePref storedBundle = new BundlePref(this, "trigger_uri_timestamps"),
            consentSnapshot = new BundlePref(this, "consent_snapshot");

    public MeasurementPrefs(MeasurementCore core) {
        super(core);
    }

    public SharedPreferences getPrefs() {
        checkWorkerThread();
        MeasurementCore.requireSet(preferences);
        return preferences;
    }

    /**
     * A separate file named after the package plus "_preferences", opened straight from the
     * context without the worker-thread check that getPrefs makes.
     */
    public SharedPreferences getDefaultPrefs() {
        Context context = core().context;
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** consent_settings holds one ConsentValue ordinal per ConsentType. */
    public ConsentSettings getConsent() {
        // With the empty default no type gets a value, so the map stays empty. Each char is one
        // digit: for "102", type ordinal 0 maps to value ordinal 1, type 1 to value 0, and type 2
        // to value 2. Types past the end of the string are left out.
        String codes = getPrefs().getString("consent_settings", "");
        EnumMap<ConsentType, ConsentValue> values = new EnumMap<>(ConsentType.class);
        for (ConsentType type : ConsentType.values()) {
            if (type.ordinal() < codes.length()) {
                values.put(type, ConsentValue.values()[codes.charAt(type.ordinal()) - '0']);
            }
        }
        // A missing consent_source reads as 100.
        return new ConsentSettings(values, getPrefs().getInt("consent_source", 100));
    }

    void setConsent(ConsentSettings consent) {
        StringBuilder codes = new StringBuilder();
        for (ConsentType type : ConsentType.values()) {
            // Every ConsentType needs an entry in consent.values. Each ordinal is appended in
            // decimal, so getConsent's one-char-per-type read matches only while ordinals stay
            // below 10.
            codes.append(consent.values.get(type).ordinal());
        }
        getPrefs().edit().putString("consent_settings", codes.toString()).putInt("consent_source", consent.source).apply();
    }

    public SparseArray<Long> getTriggerTimestamps() {
        return timestampsOf(storedBundle.read());
    }

    static SparseArray<Long> timestampsOf(Bundle stored) {
        SparseArray<Long> timestamps = new SparseArray<>();
        int[] sources = stored == null ? null : stored.getIntArray("uriSources");
        long[] times = stored == null ? null : stored.getLongArray("uriTimestamps");
        // Arrays of unequal length are paired only up to the shorter one, and a missing bundle or
        // array gives an empty result. A repeated source keeps its later timestamp.
        for (int i = 0; sources != null && times != null && i < Math.min(sources.length, times.length); i++) {
            timestamps.put(sources[i], times[i]);
        }
        return timestamps;
    }

    void setTriggerTimestamps(SparseArray<Long> timestamps) {
        // SparseArray iterates in ascending key order, so the stored arrays are sorted by source,
        // and timestampsOf reads them back as the same pairs.
        int[] sources = new int[timestamps.size()];
        long[] times = new long[sources.length];
        for (int i = 0; i < sources.length; i++) {
            sources[i] = timestamps.keyAt(i);
            times[i] = timestamps.valueAt(i);
        }
        Bundle stored = new Bundle();
        stored.putIntArray("uriSources", sources);
        stored.putLongArray("uriTimestamps", times);
        storedBundle.write(stored);
    }

    /** A session times out after 30 minutes without activity. */
    public boolean isSessionTimedOut(long nowMillis) {
        // 1,800,000 ms is 30 minutes. Exactly 30 minutes after the last activity is not yet a
        // time-out, because the comparison is strict.
        return nowMillis - lastActivityTime.get() > 1_800_000L;
    }

    public void setDeferredCollection(boolean deferred) {
        getPrefs().edit().putBoolean("deferred_analytics_collection", deferred).apply();
    }
}
