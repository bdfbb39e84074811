// Stand-in for library code that can't be fetched here; only what this project calls.
package counters;
import java.util.concurrent.atomic.AtomicLong;
public class NamedCounter {
    public final String name;
    public final AtomicLong count;
    public NamedCounter(String name, AtomicLong count) { this.name = name; this.count = count; }
}
