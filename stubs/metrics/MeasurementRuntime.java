// Stand-in for library code that can't be fetched here; only what this project calls.
package metrics;
public class MeasurementRuntime {
    public RuntimeLog log;
    public static void checkInitialized(RuntimeLog log) {
        if (log == null) throw new IllegalStateException("Component not created");
        if (!log.initialized) throw new IllegalStateException("Component not initialized: " + log.getClass());
    }
}
