// Stand-in for library code that can't be fetched here; only what this project calls.
package intrinsics;

public class Checks {
    public static void checkParameter(String name, Object value) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
    }

    public static void checkNotNull(Object value) {
        if (value == null) throw new NullPointerException();
    }

    public static void checkExpression(String expression, Object value) {
        if (value == null) throw new NullPointerException(expression + " must not be null");
    }
}
