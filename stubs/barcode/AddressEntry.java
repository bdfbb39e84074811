// Stand-in for library code that can't be fetched here; only what this project calls.
package barcode;

public class AddressEntry {
    public final int type;
    public final String[] addressLines;
    public AddressEntry(int type, String[] addressLines) {
        this.type = type;
        this.addressLines = addressLines;
    }
}
