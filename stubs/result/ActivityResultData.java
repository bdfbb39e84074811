// Stand-in for library code that can't be fetched here; only what this project calls.
package result;

import android.content.Intent;

public class ActivityResultData extends ActivityOutcome {
    public ActivityResultData(int resultCode, Intent data) { super(resultCode, data); }
}
