// Stand-in for library code that can't be fetched here; only what this project calls.
package barcode;

public class PhoneEntry {
    public final String number;
    public final int type;
    public PhoneEntry(String number, int type) {
        this.number = number;
        this.type = type;
    }
}
