/*
 * Holds the measurement logging channels, each LogChannel built with an android.util.Log priority,
 * and reports the tag they log under.
 */
package app.config;

import android.util.Log;

/** The measurement log channels, all under the tag "FA". */
public final class MeasurementLog extends CoreComponent {
    public final LogChannel verbose = new LogChannel(Log.VERBOSE), debug = new LogChannel(Log.DEBUG),
            info = new LogChannel(Log.INFO), notice = new LogChannel(Log.WARN), warning = new LogChannel(Log.WARN),
            error = new LogChannel(Log.ERROR), fault = new LogChannel(Log.ASSERT);

    public MeasurementLog(MeasurementCore core) {
        super(core);
    }

    /**
     * A null app id stays null instead of being wrapped in an AppIdTag.
     */
    public static AppIdTag safeAppId(String appId) {
        return appId == null ? null : new AppIdTag(appId);
    }

    public String getLogTag() {
        return "FA";
    }
}
