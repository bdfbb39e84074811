// Stand-in for library code that can't be fetched here; only what this project calls.
package scan;

public class DetectorParams {
    public final int formats;

    public DetectorParams(int formats) {
        this.formats = formats;
    }
}
