// Stand-in for library code that can't be fetched here; only what this project calls.
package result;

import android.content.Intent;

public class ActivityResultData {
    public final int resultCode;
    public final Intent data;
    public ActivityResultData(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
