// Stand-in for library code that can't be fetched here; only what this project calls.
package components;

public interface ComponentContainer {
    <T> T get(Class<T> type);
}
