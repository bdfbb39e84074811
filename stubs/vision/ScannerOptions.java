// Stand-in for library code that can't be fetched here; only what this project calls.
package vision;

import options.OptionsBuilder;
import scan.DetectorParams;

public class ScannerOptions {
    public final DetectorParams params;

    public ScannerOptions(OptionsBuilder builder) {
        params = builder.payload;
    }
}
