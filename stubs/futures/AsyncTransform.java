// Stand-in for library code that can't be fetched here; only what this project calls.
package futures;
import concurrent.FutureValue;
public interface AsyncTransform {
    FutureValue apply(Object input) throws Exception;
}
