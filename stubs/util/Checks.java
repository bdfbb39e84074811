// Stand-in for library code that can't be fetched here; only what this project calls.
package util;
public class Checks {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }
}
