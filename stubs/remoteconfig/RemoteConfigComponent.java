// Stand-in for library code that can't be fetched here; only what this project calls.
package remoteconfig;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class RemoteConfigComponent {
    private final Map<String, RemoteConfig> instances = new HashMap<>();
    private final Function<String, RemoteConfig> factory;

    public RemoteConfigComponent(Function<String, RemoteConfig> factory) {
        this.factory = factory;
    }

    public synchronized RemoteConfig get(String namespace) {
        return instances.computeIfAbsent(namespace, factory);
    }
}
