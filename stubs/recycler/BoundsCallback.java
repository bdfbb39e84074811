// Stand-in for library code that can't be fetched here; only what this project calls.
package recycler;

import android.view.View;

public interface BoundsCallback {
    View getChildAt(int index);
    int getParentStart();
    int getRemainingSpace();
    int getDecoratedLeft(View view);
    int getDecoratedRight(View view);
}
