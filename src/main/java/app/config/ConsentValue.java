package app.config;

public enum ConsentValue {
    UNINITIALIZED, GRANTED, DENIED;

    /** "granted" or "denied" as sent in consent bundles; anything else is UNINITIALIZED. */
    static ConsentValue fromText(String text) {
        // Matching is exact and case-sensitive, so "Granted" gives UNINITIALIZED.
        return "granted".equals(text) ? GRANTED : "denied".equals(text) ? DENIED : UNINITIALIZED;
    }
}
