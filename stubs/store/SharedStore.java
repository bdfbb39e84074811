// Stand-in for library code that can't be fetched here; only what this project calls.
package store;

import androidx.fragment.app.v_2;
import fragments.FragmentLookup;
import java.util.Map;

public class SharedStore implements FragmentLookup {
    public Object value;
    private final Map<String, v_2> active;
    public SharedStore(Object value, Map<String, v_2> active) {
        this.value = value;
        this.active = active;
    }

    public v_2 findActiveFragment(String who) { return active.get(who); }
}
