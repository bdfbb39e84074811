// Stand-in for library code that can't be fetched here; only what this project calls.
package quirk;

import android.os.Build;
import androidx.camera.core.impl.Quirk;
import java.util.ArrayList;
import plugin.bridge.ObjectAdapter;

public class QuirkRegistry {
    public static final ObjectAdapter quirks = new ObjectAdapter(load());

    // Builds the list directly: ObjectAdapter(1|2) reads quirks, so using it here would be an init cycle.
    private static ArrayList<Quirk> load() {
        ArrayList<Quirk> list = new ArrayList<>();
        if (Build.VERSION.SDK_INT <= 22) list.add(new DeviceQuirk());
        if (Build.MODEL != null && Build.MODEL.startsWith("sdk")) list.add(new ModelQuirk());
        return list;
    }
}
