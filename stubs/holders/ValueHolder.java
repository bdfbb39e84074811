// Stand-in for library code that can't be fetched here; only what this project calls.
package holders;

public class ValueHolder {
    public Object value;
    public ValueHolder(int kind, boolean flag) {
    }
}
