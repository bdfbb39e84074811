// Stand-in for library code that can't be fetched here; only what this project calls.
package webview;

public class ReferenceRemoval {
    public final long identifier;

    public ReferenceRemoval(long identifier) {
        this.identifier = identifier;
    }
}
