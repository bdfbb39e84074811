// Stand-in for library code that can't be fetched here; only what this project calls.
package com.google.android.gms.internal.measurement;

public enum UploadEligibility {
    CLIENT_UPLOAD_ELIGIBLE, MISSING_JOB_SCHEDULER, SDK_TOO_OLD
}
