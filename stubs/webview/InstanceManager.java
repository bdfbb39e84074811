// Stand-in for library code that can't be fetched here; only what this project calls.
package webview;

import java.util.HashMap;
import java.util.Map;

public class InstanceManager {
    private final Map<Long, Object> instances = new HashMap<>();

    public synchronized void addDartCreatedInstance(long identifier, Object instance) {
        if (identifier < 0) {
            throw new IllegalArgumentException("Identifier must be >= 0: " + identifier);
        }
        if (instances.containsKey(identifier)) {
            throw new IllegalArgumentException("Identifier already in use: " + identifier);
        }
        instances.put(identifier, instance);
    }

    public synchronized Object getInstance(long identifier) {
        return instances.get(identifier);
    }
}
