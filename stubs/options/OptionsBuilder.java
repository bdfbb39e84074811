// Stand-in for library code that can't be fetched here; only what this project calls.
package options;

import scan.DetectorParams;

public class OptionsBuilder {
    public DetectorParams payload;

    public OptionsBuilder(int kind) {
    }
}
