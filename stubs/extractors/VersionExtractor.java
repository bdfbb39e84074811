// Stand-in for library code that can't be fetched here; only what this project calls.
package extractors;

// kind: 13 target SDK, 14 min SDK, 15 device type, any other the installer
public class VersionExtractor {
    public final int kind;

    public VersionExtractor(int kind) {
        this.kind = kind;
    }
}
