// Stand-in for library code that can't be fetched here; only what this project calls.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import android.util.Log;

public final class X_2 implements Runnable {
    private final k0_2 sdk;
    private final h0_2 wrapper;

    public X_2(k0_2 sdk, h0_2 wrapper, int kind) {
        this.sdk = sdk;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        try {
            if (sdk.h != null) {
                sdk.h.registerOnMeasurementEventListener(wrapper);
            }
        } catch (RemoteException e) {
            Log.w(sdk.a, "Failed to register event listener", e);
        }
    }
}
