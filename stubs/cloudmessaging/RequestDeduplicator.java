// Stand-in for library code that can't be fetched here; only what this project calls.
package cloudmessaging;

import collection.ArrayMapBase;

public class RequestDeduplicator {
    // task per request key; guarded by this
    public final ArrayMapBase pending = new ArrayMapBase();
}
