// Stand-in for library code that can't be fetched here; only what this project calls.
package androidx.fragment.app;

import java.util.ArrayDeque;
import store.SharedStore;

public class S_2 {
    public final ArrayDeque<N_2> E = new ArrayDeque<>();
    public final SharedStore c;
    public S_2(SharedStore store) { c = store; }
}
