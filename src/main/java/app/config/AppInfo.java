package app.config;

/** Snapshot of the app's identity that goes with every request to the measurement service. */
public final class AppInfo {
    public final String appId, googleAppId, admobAppId, appVersion, dmaConsent;

    /**
     * All fields are final: a changed identity needs a new AppInfo.
     */
    public AppInfo(String appId, String googleAppId, String admobAppId, String appVersion, String dmaConsent) {
        this.appId = appId;
        this.googleAppId = googleAppId;
        this.admobAppId = admobAppId;
        this.appVersion = appVersion;
        this.dmaConsent = dmaConsent;
    }
}
