/*
 * Reports whether uploads can be scheduled and schedules them as one fixed-id JobScheduler job for
 * the measurement job service. jobScheduler is assigned from outside, and scheduleUpload relies on
 * it being set.
 */
package app.config;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.os.Build;

import com.google.android.gms.internal.measurement.UploadEligibility;

/** Schedules uploads as a JobScheduler job. */
public final class UploadScheduler extends CoreComponent {
    /**
     * With a single id, each schedule call replaces the job still pending.
     */
    private static final int JOB_ID = 119002;
    public JobScheduler jobScheduler;

    public UploadScheduler(MeasurementCore core) {
        super(core);
    }

    /** Not marked here: the worker looks up the job scheduler and only then marks it initialized. */
    @Override
    public void initialize() {
    }

    public UploadEligibility getEligibility() {
        if (jobScheduler == null) {
            return UploadEligibility.MISSING_JOB_SCHEDULER;
        }
        // This is checked only after the null test, so a missing scheduler takes precedence over
        // an old SDK.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? UploadEligibility.CLIENT_UPLOAD_ELIGIBLE : UploadEligibility.SDK_TOO_OLD;
    }

    public void scheduleUpload(long delayMillis) {
        ComponentName service = new ComponentName(core().context,
                "com.google.android.gms.measurement.AppMeasurementJobService");
        jobScheduler.schedule(new JobInfo.Builder(JOB_ID, service).setMinimumLatency(delayMillis).build());
    }
}
