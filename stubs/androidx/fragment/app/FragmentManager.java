// Stand-in for library code that can't be fetched here; only what this project calls.
package androidx.fragment.app;

import java.util.ArrayDeque;
import store.SharedStore;

public class FragmentManager {
    public final ArrayDeque<LaunchedFragmentInfo> launchedFragments = new ArrayDeque<>();
    public final SharedStore fragmentStore;
    public FragmentManager(SharedStore store) { fragmentStore = store; }

    public static class LaunchedFragmentInfo {
        public final String who;
        public final int requestCode;
        public LaunchedFragmentInfo(String who, int requestCode) {
            this.who = who;
            this.requestCode = requestCode;
        }
    }
}
