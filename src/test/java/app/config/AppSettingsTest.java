/*
 * Checks that AppSettings copies each field of an InitializationParams, plus the first-open time
 * given to its constructor, by joining the fields into one space-separated string per case. The
 * helper wraps the Robolectric application in a ContextWrapper. It then asserts that the settings
 * keep the unwrapped application and the very same params object.
 */
package app.config;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.ContextWrapper;
import android.os.Bundle;
import com.google.android.gms.internal.measurement.InitializationParams;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    /**
     * Builds settings with first-open time 9 and returns firstOpenTime, enabled, appInstanceId,
     * originName, customAppId, sdkVersion, appIdOverride and dataCollectionEnabled in that order,
     * so each expected string can be read field by field.
     */
    String snap(InitializationParams c) {
        Application a = RuntimeEnvironment.getApplication();
        AppSettings s = new AppSettings(new ContextWrapper(a), c, 9L);
        assertSame(a, s.appContext);
        assertSame(c, s.initParams);
        return s.firstOpenTime + " " + s.enabled + " " + s.appInstanceId + " " + s.originName + " " + s.customAppId + " "
                + s.sdkVersion + " " + s.appIdOverride + " " + s.dataCollectionEnabled;
    }

    @Test
    public void launchConfig() {
        Bundle b = new Bundle();
        b.putBoolean("dataCollectionDefaultEnabled", false);
        // The bundle key turns dataCollectionEnabled to false, and the params' third argument,
        // also false, shows up as enabled.
        assertEquals("9 false i o w 2 y false", snap(new InitializationParams(1, 2, false, "i", "o", "w", b, "y")));
    }

    @Test
    public void optionalParts() {
        assertEquals("9 true i o w 2 y true", snap(new InitializationParams(1, 2, true, "i", "o", "w", new Bundle(), "y")));
        // A null bundle leaves dataCollectionEnabled null, while an empty bundle gives true. With
        // null params every field keeps its default: enabled true, sdkVersion 0 and null
        // elsewhere.
        assertEquals("9 true i o w 2 y null", snap(new InitializationParams(1, 2, true, "i", "o", "w", null, "y")));
        assertEquals("9 true null null null 0 null null", snap(null));
    }
}
