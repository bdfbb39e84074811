// Stand-in for library code that can't be fetched here; only what this project calls.
package browser;

import android.os.Bundle;

public interface BundleSource {
    Bundle createBundle();
}
