// Stand-in for library code that can't be fetched here; only what this project calls.
package io.flutter.view;

import android.graphics.SurfaceTexture;

public interface TextureRegistry {
    interface SurfaceTextureEntry {
        /**
         * Flutter's entry also has id() and release().
         */
        SurfaceTexture surfaceTexture();
    }
}
