// Stand-in for library code that can't be fetched here; only what this project calls.
package quirks;
import android.os.Build;
import common.MultiHolder;
import java.util.Collections;
public class QuirkRegistry {
    // Releases before API 24 get the default quirk; newer ones carry the device model as a value quirk.
    public static final MultiHolder quirks = new MultiHolder(Collections.singletonList(
            Build.VERSION.SDK_INT < 24 ? new DefaultQuirk() : new ValueQuirk(Build.MODEL)));
}
