// Stand-in for library code that can't be fetched here; only what this project calls.
package scan;

public class AddressParcel {
    public int type;
    public String[] addressLines;
}
