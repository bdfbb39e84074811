// Stand-in for library code that can't be fetched here; only what this project calls.
package metrics;
public class RuntimeLog {
    public final LogLevel warn;
    public boolean initialized;
    public RuntimeLog(LogLevel warn) { this.warn = warn; }
}
