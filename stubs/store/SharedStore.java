// Stand-in for library code that can't be fetched here; only what this project calls.
package store;

import androidx.fragment.app.Fragment;
import fragments.FragmentLookup;
import java.util.Map;

public class SharedStore implements FragmentLookup {
    public Object value;
    private final Map<String, Fragment> active;
    public SharedStore(Object value, Map<String, Fragment> active) {
        this.value = value;
        this.active = active;
    }

    public Fragment findActiveFragment(String who) { return active.get(who); }
}
