// Stand-in for library code that can't be fetched here; only what this project calls.
package remoteconfig;

import cache.ConfigCache;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class RolloutsHandler {
    public final Set<Object> subscribers = ConcurrentHashMap.newKeySet();
    public final ConfigCache configCache;
    public final Executor executor;

    public RolloutsHandler(ConfigCache configCache, Executor executor) {
        this.configCache = configCache;
        this.executor = executor;
    }
}
