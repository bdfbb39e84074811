// Stand-in for library code that can't be fetched here; only what this project calls.
package result;
import android.content.Intent;
public class ActivityOutcome {
    public final int resultCode;
    public final Intent data;
    public ActivityOutcome(int resultCode, Intent data) { this.resultCode = resultCode; this.data = data; }
}
