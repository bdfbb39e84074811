// Stand-in for library code that can't be fetched here; only what this project calls.
package barcode;

import scan.DetectorParams;

public class OptionsMapper {
    public static DetectorParams map(BarcodeScannerOptions options) {
        return new DetectorParams(options.formats);
    }
}
