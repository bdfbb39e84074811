// Stand-in for library code that can't be fetched here; only what this project calls.
package status;

public class ConnectionStatus {
    public final int errorCode;

    public ConnectionStatus(int errorCode) {
        this.errorCode = errorCode;
    }
}
