// Stand-in for library code that can't be fetched here; only what this project calls.
package webview;

public class ProxyApiError extends RuntimeException {
    public final String code;
    public final Object details;

    public ProxyApiError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
