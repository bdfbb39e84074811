// Stand-in for library code that can't be fetched here; only what this project calls.
package cameraplugin;

import io.flutter.view.TextureRegistry;

// preview and analysis are null while the camera is stopped.
public class CameraSession {
    public Object preview, analysis;
    public TextureRegistry.SurfaceTextureEntry textureEntry;
}
