// Stand-in for library code that can't be fetched here; only what this project calls.
package barcode;

// Stands in for the on-device detection engine; release() frees it.
public class BarcodeDetector {
    public volatile boolean released;

    public void release() {
        released = true;
    }
}
