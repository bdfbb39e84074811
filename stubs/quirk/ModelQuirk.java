// Stand-in for library code that can't be fetched here; only what this project calls.
package quirk;

import androidx.camera.core.impl.Quirk;

public class ModelQuirk implements Quirk {
}
