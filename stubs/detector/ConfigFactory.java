// Stand-in for library code that can't be fetched here; only what this project calls.
package detector;

import barcode.BarcodeInfo;

public interface ConfigFactory {
    BarcodeInfo createDetectorConfig();
}
