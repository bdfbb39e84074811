// Stand-in for library code that can't be fetched here; only what this project calls.
package logging;

import android.os.IBinder;
import ipc.BinderProxy;

public class LogStub extends BinderProxy {
    public LogStub(IBinder remote) { super(remote, "logging.ITelemetryLogService"); }
}
