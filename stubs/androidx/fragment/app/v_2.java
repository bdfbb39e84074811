// Stand-in for library code that can't be fetched here; only what this project calls.
package androidx.fragment.app;

import android.content.Intent;

public class v_2 {
    public void n(int requestCode, int resultCode, Intent data) {
    }
}
