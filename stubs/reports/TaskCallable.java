// Stand-in for library code that can't be fetched here; only what this project calls.
package reports;

public interface TaskCallable {
    Object call() throws Exception;
}
