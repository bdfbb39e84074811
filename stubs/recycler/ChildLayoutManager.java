// Stand-in for library code that can't be fetched here; only what this project calls.
package recycler;

import android.view.View;
import android.view.ViewGroup;

public class ChildLayoutManager {
    private final ViewGroup parent;
    public int width;
    public ChildLayoutManager(ViewGroup parent) {
        this.parent = parent;
        width = parent.getWidth();
    }

    public View getChildAt(int index) { return parent.getChildAt(index); }
    public int getPaddingLeft() { return parent.getPaddingLeft(); }
    public int getPaddingRight() { return parent.getPaddingRight(); }
}
