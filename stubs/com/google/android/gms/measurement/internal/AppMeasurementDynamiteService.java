// Stand-in for library code that can't be fetched here; only what this project calls.
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;
import app.config.MeasurementCore;
import com.google.android.gms.internal.measurement.h0_2;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppMeasurementDynamiteService {
    public MeasurementCore l;
    private final List<h0_2> listeners = new CopyOnWriteArrayList<>();

    public void registerOnMeasurementEventListener(h0_2 listener) throws RemoteException {
        listeners.add(listener);
    }
}
