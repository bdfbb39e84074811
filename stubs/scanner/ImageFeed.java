// Stand-in for library code that can't be fetched here; only what this project calls.
package scanner;

import androidx.camera.core.impl.K_2;

public class ImageFeed implements K_2 {
}
