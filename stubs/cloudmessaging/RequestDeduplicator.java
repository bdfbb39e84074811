// Stand-in for library code that can't be fetched here; only what this project calls.
package cloudmessaging;

import android.util.ArrayMap;

public class RequestDeduplicator {
    // task per request key; guarded by this
    public final ArrayMap pending = new ArrayMap();
}
