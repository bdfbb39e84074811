// Stand-in for library code that can't be fetched here; only what this project calls.
package service;
import android.os.IBinder;
import binder.StubProxy;
public class ServiceProxy extends StubProxy {
    public ServiceProxy(IBinder remote) { super(remote, "service.IServiceApi"); }
}
