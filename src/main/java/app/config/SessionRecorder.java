package app.config;

import java.util.HashMap;
import java.util.Map;

/** Values recorded for the current session only. */
public final class SessionRecorder {
    public final Map<String, Object> values = new HashMap<>();

    /**
     * Empties the map but keeps the same instance for anyone holding it.
     */
    public void clear() {
        values.clear();
    }
}
