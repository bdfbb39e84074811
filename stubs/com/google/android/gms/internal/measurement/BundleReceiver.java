// Stand-in for library code that can't be fetched here; only what this project calls.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface BundleReceiver {
    void send(Bundle bundle) throws RemoteException;
}
