// Stand-in for library code that can't be fetched here; only what this project calls.
package androidx.camera.core.impl;

public class Identifier {
    /**
     * Argument dropped here; CameraX identifiers keep and compare it.
     */
    public Identifier(Object lock) {
    }
}
