// Stand-in for library code that can't be fetched here; only what this project calls.
package eventstore;

public interface DbFunction {
    Object call(Object input);
}
