/*
 * Checks CameraXConfigProvider's options bundle. Mode 1 fills in the target class and a target
 * name made of the class name plus a UUID, while mode 0 starts empty. create copies every option
 * and its priority from a source bundle, and getMutableConfig exposes the same bundle as config.
 */
package app.plugins.core;

import static org.junit.Assert.*;
import static options.TargetOptions.*;
import androidx.camera.core.impl.*;
import camera.CameraRuntime;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraXConfigProviderTest {
    @Test public void targetsRuntime() {
        MutableOptionsBundle c = new CameraXConfigProvider(1).config;
        assertEquals(CameraRuntime.class, c.retrieveOption(TARGET_CLASS));
        // The 36 characters of hex digits and dashes after the class name fit a random UUID
        // string.
        assertTrue(((String) c.retrieveOption(TARGET_NAME)).matches("camera\\.CameraRuntime-[-0-9a-f]{36}"));
    }
    @Test public void startsEmpty() {
        assertEquals(Set.of(), new CameraXConfigProvider(0).config.listOptions());
    }
    @Test public void copiesSource() {
        MutableOptionsBundle s = MutableOptionsBundle.create();
        Config.Option a = new Config.Option("a"), b = new Config.Option("b");
        s.insertOption(a, Config.OptionPriority.REQUIRED, 1);
        s.insertOption(b, 2);
        // b was inserted without a priority, so only its value is checked, while a keeps REQUIRED.
        MutableConfig c = CameraXConfigProvider.create(s).getMutableConfig();
        assertEquals(Set.of(a, b), c.listOptions());
        assertEquals(Config.OptionPriority.REQUIRED, c.getOptionPriority(a));
        assertEquals(2, c.retrieveOption(b));
    }
    @Test public void exposesConfig() {
        CameraXConfigProvider p = new CameraXConfigProvider(0);
        // Writing through getMutableConfig shows up in config, so both refer to one bundle.
        p.getMutableConfig().insertOption(TARGET_NAME, Config.OptionPriority.OPTIONAL, "n");
        assertEquals("n", p.config.retrieveOption(TARGET_NAME));
    }
}
