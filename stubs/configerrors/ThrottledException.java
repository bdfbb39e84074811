// Stand-in for library code that can't be fetched here; only what this project calls.
package configerrors;

public class ThrottledException extends Exception {
    public ThrottledException(String message, long throttleEndTimeMillis) {
        super(message);
    }
}
