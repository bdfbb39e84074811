// Stand-in for library code that can't be fetched here; only what this project calls.
package recycler;

import android.graphics.Rect;
import android.view.ViewGroup;

public class ChildLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Rect decorInsets = new Rect();
    public ChildLayoutParams(int width, int height) { super(width, height); }
}
