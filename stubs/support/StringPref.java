// Stand-in for library code that can't be fetched here; only what this project calls.
package support;

import android.content.SharedPreferences;
import java.util.function.Supplier;

public class StringPref {
    private final Supplier<SharedPreferences> prefs;
    private final String key;

    public StringPref(Supplier<SharedPreferences> prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public String read() {
        return prefs.get().getString(key, null);
    }

    public void write(String value) {
        SharedPreferences.Editor editor = prefs.get().edit();
        if (value == null) editor.remove(key); else editor.putString(key, value);
        editor.apply();
    }
}
