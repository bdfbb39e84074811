// Stand-in for library code that can't be fetched here; only what this project calls.
package barcode;

public class BarcodeScannerOptions {
    public final int formats;

    public BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }
}
