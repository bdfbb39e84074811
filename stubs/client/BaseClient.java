// Stand-in for library code that can't be fetched here; only what this project calls.
package client;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
public abstract class BaseClient implements ServiceConnection {
    private volatile IBinder binder;
    public void onServiceConnected(ComponentName name, IBinder service) { binder = service; }
    public void onServiceDisconnected(ComponentName name) { binder = null; }
    public IInterface obtainService() throws DeadObjectException {
        IBinder b = binder;
        if (b == null) throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        if (!b.isBinderAlive()) throw new DeadObjectException();
        return createService(b);
    }
    protected abstract IInterface createService(IBinder binder);
}
