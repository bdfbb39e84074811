/*
 * Holds the application-wide settings used at startup. It stores the application context and
 * first-open time, starts with enabled set to true, and copies every field from an
 * InitializationParams object when one is given. Without that object the other fields keep their
 * Java defaults.
 */
package app.config;

import android.content.Context;
import android.os.BaseBundle;

import common.Checks;

public final class AppSettings {

    public boolean enabled;

    public final Context appContext;

    public final Long firstOpenTime;

    public com.google.android.gms.internal.measurement.InitializationParams initParams;

    public String customAppId;

    public String originName;

    public String appInstanceId;

    public long sdkVersion;

    public String appIdOverride;

    public Boolean dataCollectionEnabled;

    public AppSettings(Context context, com.google.android.gms.internal.measurement.InitializationParams config,
            Long firstOpenTime) {
        // Defaults to true so that a null config leaves the settings enabled; a non-null config
        // overwrites it from config.enabled.
        this.enabled = true;
        Checks.checkNotNull(context);
        // The context that is stored is the application context, not the one passed in, and it is
        // checked for null both before and after the lookup.
        Context applicationContext = context.getApplicationContext();
        Checks.checkNotNull(applicationContext);
        this.appContext = applicationContext;
        this.firstOpenTime = firstOpenTime;
        if (config != null) {
            this.initParams = config;
            this.customAppId = config.customAppId;
            this.originName = config.origin;
            this.appInstanceId = config.appInstanceId;
            this.enabled = config.enabled;
            this.sdkVersion = config.sdkVersion;
            this.appIdOverride = config.appIdOverride;
            BaseBundle baseBundle = config.extras;
            // dataCollectionEnabled stays null unless both config and its extras are present; when
            // extras exist but lack the key, the default argument gives true.
            if (baseBundle != null) {
                this.dataCollectionEnabled = baseBundle.getBoolean("dataCollectionDefaultEnabled", true);
            }
        }
    }
}
