// Stand-in for library code that can't be fetched here; only what this project calls.
package androidx.camera.core.impl;

public class C_2 extends Exception {
    public final D_2 surface;

    public C_2(String message, D_2 surface) {
        super(message);
        this.surface = surface;
    }
}
