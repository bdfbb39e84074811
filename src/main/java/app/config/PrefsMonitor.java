package app.config;

/** A rolling sample window, its start kept in the prefs; a new one starts when it has passed. */
public final class PrefsMonitor {
    public PrefsMonitor(MeasurementPrefs prefs, long windowMillis) {
        long now = System.currentTimeMillis();
        long start = prefs.getPrefs().getLong("monitoring.start", 0L);
        // 0 means never started. A window exactly windowMillis old is kept.
        if (start == 0L || now - start > windowMillis) {
            prefs.getPrefs().edit().putLong("monitoring.start", now).apply();
        }
    }
}
