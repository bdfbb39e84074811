// Stand-in for library code that can't be fetched here; only what this project calls.
package support;

import android.os.Bundle;
import android.util.Log;
import app.config.AppInfo;
import app.config.ServiceClient;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

// Kind 7: fetch the trigger URIs newer than the given timestamps into result, then wake its waiter.
public class ServiceCall implements Runnable {
    private final ServiceClient client;
    private final AtomicReference result;
    private final AppInfo metadata;
    private final Bundle bundle;

    public ServiceCall(ServiceClient client, AtomicReference result, AppInfo metadata, Bundle bundle, int kind) {
        this.client = client;
        this.result = result;
        this.metadata = metadata;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        synchronized (result) {
            try {
                List uris = client.fetchTriggerUris(metadata, bundle);
                if (uris == null) Log.w("FA", "Failed to get trigger URIs; not connected to service");
                else result.set(uris);
            } finally {
                result.notify();
            }
        }
    }
}
