// Stand-in for library code that can't be fetched here; only what this project calls.
package service;

import android.os.IBinder;
import ipc.BinderProxy;

public class ApiStub extends BinderProxy {
    public ApiStub(IBinder remote) { super(remote, "service.IApiService"); }
}
