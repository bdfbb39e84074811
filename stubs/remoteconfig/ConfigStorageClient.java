// Stand-in for library code that can't be fetched here; only what this project calls.
package remoteconfig;

import tasks.Task;

public class ConfigStorageClient {
    // guarded by this
    public Task cachedTask;
}
