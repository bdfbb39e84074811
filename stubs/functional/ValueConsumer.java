// Stand-in for library code that can't be fetched here; only what this project calls.
package functional;

public interface ValueConsumer {
    void accept(Object value);
}
