/*
 * A listener that turns a change to any IABTCF_-prefixed key into a delayed tcfTask run on the
 * frontend.
 */
package app.config;

import android.content.SharedPreferences;

/** Re-reads TCF consent shortly after an IABTCF_* value changes. */
public final class TcfPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final MeasurementFrontend frontend;

    public TcfPrefListener(MeasurementFrontend frontend) {
        this.frontend = frontend;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Android passes a null key when the file is cleared, and that does not schedule a run.
        if (key != null && key.startsWith("IABTCF_")) {
            frontend.tcfTask.schedule(500L);
        }
    }
}
