// Stand-in for library code that can't be fetched here; only what this project calls.
package logging;

import android.os.IBinder;
import android.os.IInterface;
import remote.ServiceClient;

public class LogClient extends ServiceClient {
    @Override
    protected IInterface createServiceInterface(IBinder binder) { return new LogStub(binder); }
}
