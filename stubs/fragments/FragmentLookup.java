// Stand-in for library code that can't be fetched here; only what this project calls.
package fragments;

import androidx.fragment.app.v_2;

public interface FragmentLookup {
    v_2 findActiveFragment(String who);
}
