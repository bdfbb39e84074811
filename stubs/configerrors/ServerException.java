// Stand-in for library code that can't be fetched here; only what this project calls.
package configerrors;

public class ServerException extends Exception {
    public final int httpStatusCode;

    public ServerException(String message, int httpStatusCode, int code) {
        super(message);
        this.httpStatusCode = httpStatusCode;
    }
}
