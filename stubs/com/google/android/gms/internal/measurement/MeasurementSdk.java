// Stand-in for library code that can't be fetched here; only what this project calls.
package com.google.android.gms.internal.measurement;

import android.util.Pair;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import events.MeasurementListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MeasurementSdk {
    public final String logTag = "FA";
    public final List<Pair<MeasurementListener, ListenerWrapper>> listeners = new ArrayList<>();
    public volatile AppMeasurementDynamiteService service;
    private final Executor executor = Executors.newSingleThreadExecutor();

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
