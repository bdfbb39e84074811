// Stand-in for library code that can't be fetched here; only what this project calls.
package rpc;

import java.util.concurrent.Executor;

public class IpcClient {
    public final Executor executor;

    public IpcClient(Executor executor) {
        this.executor = executor;
    }
}
