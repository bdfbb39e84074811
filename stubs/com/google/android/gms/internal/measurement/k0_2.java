// Stand-in for library code that can't be fetched here; only what this project calls.
package com.google.android.gms.internal.measurement;

import android.util.Pair;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import events.MeasurementListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class k0_2 {
    public final String a = "FA";
    public final List<Pair<MeasurementListener, h0_2>> e = new ArrayList<>();
    public volatile AppMeasurementDynamiteService h;
    private final Executor executor = Executors.newSingleThreadExecutor();

    public void b(Runnable task) {
        executor.execute(task);
    }
}
