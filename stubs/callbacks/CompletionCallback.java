// Stand-in for library code that can't be fetched here; only what this project calls.
package callbacks;

public interface CompletionCallback {
    void onSuccess(Object value);
    void onFailure(Throwable failure);
}
