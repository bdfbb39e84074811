// Stand-in for library code that can't be fetched here; only what this project calls.
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;
import app.config.MeasurementCore;
import com.google.android.gms.internal.measurement.ListenerWrapper;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppMeasurementDynamiteService {
    public MeasurementCore core;
    private final List<ListenerWrapper> listeners = new CopyOnWriteArrayList<>();

    public void registerOnMeasurementEventListener(ListenerWrapper listener) throws RemoteException {
        listeners.add(listener);
    }
}
