// Stand-in for library code that can't be fetched here; only what this project calls.
package futures;

public interface FutureListener {
    void onResult(Object result);
    void onError(Throwable t);
}
