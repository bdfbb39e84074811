// Stand-in for library code that can't be fetched here; only what this project calls.
package coreplugin;

import java.util.HashMap;
import java.util.Map;

public class CorePlugin {
    public static final Map<String, Object> registry = new HashMap<>();
}
