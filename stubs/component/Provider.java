// Stand-in for library code that can't be fetched here; only what this project calls.
package component;

public interface Provider {
    Object get();
}
