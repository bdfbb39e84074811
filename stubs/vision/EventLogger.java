// Stand-in for library code that can't be fetched here; only what this project calls.
package vision;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Stands in for the telemetry sink: sent events are kept in order.
public class EventLogger {
    public final List<Bundle> sent = new CopyOnWriteArrayList<>();
    private final Context context;
    private String appVersion;

    public EventLogger(Context context) {
        this.context = context;
    }

    public synchronized String getAppVersion() {
        if (appVersion == null) {
            try {
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                appVersion = "";
            }
        }
        return appVersion;
    }

    public void send(Bundle event) {
        sent.add(event);
    }
}
