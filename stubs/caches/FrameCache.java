// Stand-in for library code that can't be fetched here; only what this project calls.
package caches;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FrameCache {
    public static final Map<Object, Object> entries = new ConcurrentHashMap<>();
}
