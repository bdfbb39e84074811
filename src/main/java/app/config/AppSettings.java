package app.config;

import android.content.Context;
import android.os.BaseBundle;

import common.Checks;

/**
 * Settings snapshot built from an optional source config; without one, only the context and
 * first-open time are set and enabled stays true.
 */
public final class AppSettings {

    public boolean enabled;

    public final Context appContext;

    public final Long firstOpenTime;

    public com.google.android.gms.internal.measurement.P_2 sourceConfig;

    public String packageName;

    public String gmpAppId;

    public String appInstanceId;

    public long timestamp;

    public String configVersion;

    public Boolean dataCollectionEnabled;

    public AppSettings(Context context, com.google.android.gms.internal.measurement.P_2 config,
            Long firstOpenTime) {
        this.enabled = true;
        Checks.checkNotNull(context);
        // Keeps the application context rather than the caller's, so this object does not hold an
        // activity or service alive.
        Context applicationContext = context.getApplicationContext();
        Checks.checkNotNull(applicationContext);
        this.appContext = applicationContext;
        this.firstOpenTime = firstOpenTime;
        if (config != null) {
            this.sourceConfig = config;
            this.packageName = config.W;
            this.gmpAppId = config.V;
            this.appInstanceId = config.U;
            this.enabled = config.T;
            this.timestamp = config.S;
            this.configVersion = config.Y;
            BaseBundle baseBundle = config.X;
            // dataCollectionEnabled stays null when the config has no bundle, so null means unset
            // rather than false.
            if (baseBundle != null) {
                // A bundle without the key yields true, making collection on by default.
                this.dataCollectionEnabled = baseBundle.getBoolean("dataCollectionDefaultEnabled", true);
            }
        }
    }
}
