// Stand-in for library code that can't be fetched here; only what this project calls.
package cameraplugin;

import java.util.function.Consumer;

// The plugin has nothing to clean up when the camera gives the surface back.
public class SurfaceReleaseCallback implements Consumer<Object> {
    @Override
    public void accept(Object result) {
    }
}
