// Stand-in for library code that can't be fetched here; only what this project calls.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class InitializationParams {
    public final long dynamiteVersion, sdkVersion;
    public final boolean enabled;
    public final String appInstanceId, origin, customAppId, appIdOverride;
    public final Bundle extras;

    public InitializationParams(long dynamiteVersion, long sdkVersion, boolean enabled, String appInstanceId, String origin,
            String customAppId, Bundle extras, String appIdOverride) {
        this.dynamiteVersion = dynamiteVersion;
        this.sdkVersion = sdkVersion;
        this.enabled = enabled;
        this.appInstanceId = appInstanceId;
        this.origin = origin;
        this.customAppId = customAppId;
        this.extras = extras;
        this.appIdOverride = appIdOverride;
    }
}
