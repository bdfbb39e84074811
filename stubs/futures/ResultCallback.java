// Stand-in for library code that can't be fetched here; only what this project calls.
package futures;
public interface ResultCallback {
    void onSuccess(Object result);
    void onFailure(Throwable t);
}
