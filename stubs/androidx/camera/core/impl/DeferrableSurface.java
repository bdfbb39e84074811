// Stand-in for library code that can't be fetched here; only what this project calls.
package androidx.camera.core.impl;

/**
 * Empty here; CameraX's class wraps a Surface.
 */
public class DeferrableSurface {
    public static class SurfaceClosedException extends Exception {
        public final DeferrableSurface surface;

        public SurfaceClosedException(String message, DeferrableSurface surface) {
            super(message);
            this.surface = surface;
        }
    }
}
