// Stand-in for library code that can't be fetched here; only what this project calls.
package channel;
public interface ResultSink {
    void success(Object result);
    void error(String code, String message, Object details);
}
