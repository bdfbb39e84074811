// Stand-in for library code that can't be fetched here; only what this project calls.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import android.util.Log;

public final class RegisterListenerTask implements Runnable {
    private final MeasurementSdk sdk;
    private final ListenerWrapper wrapper;

    public RegisterListenerTask(MeasurementSdk sdk, ListenerWrapper wrapper, int kind) {
        this.sdk = sdk;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        try {
            if (sdk.service != null) {
                sdk.service.registerOnMeasurementEventListener(wrapper);
            }
        } catch (RemoteException e) {
            Log.w(sdk.logTag, "Failed to register event listener", e);
        }
    }
}
