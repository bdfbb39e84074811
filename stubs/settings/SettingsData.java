// Stand-in for library code that can't be fetched here; only what this project calls.
package settings;
public class SettingsData {
    public final long expiresAtMillis;
    public final int settingsVersion, cacheDurationSeconds;
    public SettingsData(long expiresAtMillis, int settingsVersion, int cacheDurationSeconds) {
        this.expiresAtMillis = expiresAtMillis; this.settingsVersion = settingsVersion; this.cacheDurationSeconds = cacheDurationSeconds;
    }
}
