// Stand-in for library code that can't be fetched here; only what this project calls.
package results;

public class Results {
    public static Results failure(Throwable exception) {
        return new Results();
    }
}
