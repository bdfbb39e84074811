// Stand-in for library code that can't be fetched here; only what this project calls.
package remote;

import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;

public abstract class ServiceClient {
    // The bound service's binder; null while not connected.
    public IBinder binder;
    protected abstract IInterface createServiceInterface(IBinder binder);
    public IInterface getService() throws DeadObjectException {
        if (binder == null) throw new DeadObjectException();
        return createServiceInterface(binder);
    }
}
