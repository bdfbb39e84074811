/*
 * Takes the app's events, user properties, consent and trigger URIs and writes them to the event
 * store and preferences. Consent goes through applyConsent, which compares numeric sources so a
 * lower-priority source can't replace a higher one; refreshTcf feeds TCF data through that path
 * with source -30. Callers fill the trigger deque through pendingTriggers, and flushTriggers
 * drains it into per-source timestamps. Calls that reach the event store throw until it is
 * initialized.
 */
package app.config;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import consent.ConsentTracker;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Where the app's events, user properties, consent and trigger URIs come into measurement. */
public final class MeasurementFrontend extends CoreComponent {
    public TcfPrefListener tcfListener;
    public FrontendTask tcfTask, triggerTask;
    public ConsentTracker consentTracker;
    public final AtomicReference<String> appInstanceId = new AtomicReference<>();
    private final ArrayDeque<TriggerUri> triggers = new ArrayDeque<>();
    /**
     * Source 100 ranks below every listed source, so the first consent from any of them is
     * accepted.
     */
    private ConsentSettings consent = new ConsentSettings(100);

    public MeasurementFrontend(MeasurementCore core) {
        super(core);
        consentTracker = new ConsentTracker(core);
    }

    public Collection<TriggerUri> pendingTriggers() {
        // Returns the live deque, not a copy; additions are handled by the next flushTriggers.
        return triggers;
    }

    /** Registers each queued trigger and keeps the newest timestamp seen per source. */
    public void flushTriggers() {
        MeasurementPrefs prefs = core().prefs;
        SparseArray<Long> newest = prefs.getTriggerTimestamps();
        for (TriggerUri trigger; (trigger = triggers.poll()) != null; ) {
            core().logger.verbose.logArg("Registered trigger URI", trigger.uri);
            Long seen = newest.get(trigger.source);
            // Keeps the maximum per source: a stored 100 with triggers 150 then 120 leaves 150.
            if (seen == null || seen < trigger.timestamp) {
                newest.put(trigger.source, trigger.timestamp);
            }
        }
        prefs.setTriggerTimestamps(newest);
    }

    /**
     * Stores the consent unless its source has lower priority; makeCurrent also makes it the current
     * consent (start-up's reset leaves that to setInitialConsent).
     */
    public void applyConsent(ConsentSettings consent, boolean makeCurrent) {
        // Ignored when the current source number is smaller: a current TCF -30 blocks a proposed
        // API 0; equal sources pass, so the newer value wins.
        if (ConsentSettings.isHigherPriority(this.consent.source, consent.source)) {
            core().logger.info.logArg("Lower precedence consent source ignored, proposed source", consent.source);
            return;
        }
        if (makeCurrent) {
            this.consent = consent;
        }
        core().prefs.setConsent(consent);
    }

    public void setInitialConsent(ConsentSettings consent) {
        // No priority check and nothing stored; only the in-memory consent changes.
        this.consent = consent;
    }

    public void applyDmaConsent(DmaConsent consent, boolean persist) {
        SharedPreferences prefs = core().prefs.getPrefs();
        DmaConsent stored = DmaConsent.parse(prefs.getString("dma_consent_settings", null));
        // Stores when the new source is equal to or smaller than the stored one; nothing stored
        // parses as 100, so any source up to 100 passes. With persist false nothing changes.
        if (persist && !ConsentSettings.isHigherPriority(stored.source, consent.source)) {
            prefs.edit().putString("dma_consent_settings", consent.serialized).apply();
        }
    }

    /** Names have at most 24 characters, public-name rules for API calls; a null value removes the property. */
    public void setUserProperty(String origin, String name, Object value, boolean fromApi, long timestampMillis) {
        // Public-name rules apply only to API calls; other origins need only a non-empty name of
        // at most 24 characters.
        if (TextUtils.isEmpty(name) || name.length() > 24 || fromApi && !MeasurementUtils.isPublicName(name, 24)) {
            core().logger.error.logArg("Invalid user property name", name);
            return;
        }
        Map<String, UserProperty> properties = core().getStorage().userProperties;
        if (value == null) {
            properties.remove(name);
        } else {
            properties.put(name, new UserProperty(timestampMillis, value, name, origin));
        }
        if ("allow_personalized_ads".equals(name)) {
            // Mirrored into its own preference as text, or cleared when the property is removed.
            core().prefs.adPersonalization.write(value == null ? null : value.toString());
        }
    }

    public void logEvent(long timestampMillis, Bundle params, String origin, String name) {
        // The params are copied, so the caller's later changes don't alter the stored event.
        core().getStorage().events.add(new EventData(name, params == null ? new Bundle() : new Bundle(params), origin, timestampMillis));
    }

    /** TCF purpose 1 (store and access information) decides ad storage when GDPR applies. */
    public void refreshTcf() {
        SharedPreferences tcf = core().prefs.getDefaultPrefs();
        String purposes = tcf.getString("IABTCF_PurposeConsents", "");
        if (tcf.getInt("IABTCF_gdprApplies", 0) != 1 || purposes.isEmpty()) {
            return;
        }
        EnumMap<ConsentType, ConsentValue> values = new EnumMap<>(consent.values);
        // Only the first character of the purposes string is read; the other consent types keep
        // their current values.
        values.put(ConsentType.AD_STORAGE, purposes.charAt(0) == '1' ? ConsentValue.GRANTED : ConsentValue.DENIED);
        // Source -30 outranks every listed source, so this replaces the current consent.
        applyConsent(new ConsentSettings(values, -30), true);
    }

    /** Collection starts with a first-open event on the app's first launch. */
    public void startCollection() {
        if (!core().prefs.hasBeenOpened) {
            // Logged at the core's start time, not the current time, with origin "auto".
            logEvent(core().startTime, new Bundle(), "auto", "_f");
        }
    }
}
