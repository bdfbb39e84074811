// Stand-in for library code that can't be fetched here; only what this project calls.
package views;

import android.view.View;

public interface ViewMatcher {
    boolean matches(View view);
}
