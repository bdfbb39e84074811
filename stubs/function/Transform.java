// Stand-in for library code that can't be fetched here; only what this project calls.
package function;

public interface Transform {
    Object apply(Object input);
}
