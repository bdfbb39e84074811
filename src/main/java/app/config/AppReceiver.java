package app.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Tells measurement that trigger URIs or upload batches are waiting. */
public final class AppReceiver extends BroadcastReceiver {
    private final MeasurementCore core;

    public AppReceiver(MeasurementCore core) {
        this.core = core;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both actions schedule with zero delay, and any other action is ignored.
        String action = intent.getAction();
        FrontendTask triggerTask = core.frontend.triggerTask;
        // Without a trigger task the trigger API is unusable, so there is nothing to fetch.
        if ("com.google.android.gms.measurement.TRIGGERS_AVAILABLE".equals(action) && triggerTask != null) {
            triggerTask.schedule(0L);
        } else if ("com.google.android.gms.measurement.BATCHES_AVAILABLE".equals(action)) {
            // Batch uploads need no trigger task, so they are always scheduled.
            core.uploadScheduler.scheduleUpload(0L);
        }
    }
}
