// Stand-in for library code that can't be fetched here; only what this project calls.
package concurrent;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
public class FutureValue implements Future<Object> {
    private final Object value;
    public FutureValue(Object value) { this.value = value; }
    public boolean cancel(boolean mayInterrupt) { return false; }
    public boolean isCancelled() { return false; }
    public boolean isDone() { return true; }
    public Object get() { return value; }
    public Object get(long timeout, TimeUnit unit) { return value; }
}
