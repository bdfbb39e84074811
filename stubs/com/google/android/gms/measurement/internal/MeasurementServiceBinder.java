// Stand-in for library code that can't be fetched here; only what this project calls.
package com.google.android.gms.measurement.internal;

import app.config.MeasurementEngine;

public final class MeasurementServiceBinder {
    public final MeasurementEngine engine;

    public MeasurementServiceBinder(MeasurementEngine engine) {
        this.engine = engine;
    }
}
