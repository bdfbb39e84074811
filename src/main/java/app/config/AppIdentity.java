package app.config;

import java.util.List;

/** Who the app is: package, version, installer and app ids. Start-up (MultiTaskRunnable kind 7) fills it in. */
public final class AppIdentity extends CoreComponent {
    public long bundledSdkVersion, dynamiteVersion;
    public String externalId, packageName, installerPackage, versionName, appName, googleAppId, admobAppId;
    public int versionCode, instantAppFlag;
    public long configTimestamp;
    public List<String> safelistedEvents;

    public AppIdentity(MeasurementCore core, long bundledSdkVersion, long dynamiteVersion) {
        super(core);
        this.bundledSdkVersion = bundledSdkVersion;
        this.dynamiteVersion = dynamiteVersion;
    }

    /** Not marked here: the worker fills the identity in and only then marks it initialized. */
    @Override
    public void initialize() {
    }

    /** A new external id starts a new app instance: the old instance id is dropped. */
    public void resetIdentity() {
        // Both the in-memory and the stored instance ids are cleared, so neither can bring back
        // the old instance.
        core().frontend.appInstanceId.set(null);
        core().prefs.appInstanceId.write(null);
    }

    public String getAppId() {
        // Each getter checks readiness first, since these fields stay unset until the worker fills
        // them in.
        MeasurementCore.requireReady(this);
        return packageName;
    }

    public String getGoogleAppId() {
        MeasurementCore.requireReady(this);
        return googleAppId;
    }

    public String getAdmobAppId() {
        MeasurementCore.requireReady(this);
        return admobAppId;
    }
}
