// Stand-in for library code that can't be fetched here; only what this project calls.
package fragments;

import androidx.fragment.app.Fragment;

public interface FragmentLookup {
    Fragment findActiveFragment(String who);
}
