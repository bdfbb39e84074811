// Stand-in for library code that can't be fetched here; only what this project calls.
package futures;
import concurrent.FutureValue;
public class FutureUtils {
    public static FutureValue immediate(Object value) { return new FutureValue(value); }
}
