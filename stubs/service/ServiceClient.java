// Stand-in for library code that can't be fetched here; only what this project calls.
package service;
import android.os.IBinder;
import android.os.IInterface;
import client.BaseClient;
public class ServiceClient extends BaseClient {
    protected IInterface createService(IBinder binder) { return new ServiceProxy(binder); }
}
