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
        N_2 c = new CameraXConfigProvider(1).config;
        assertEquals(CameraRuntime.class, c.M(TARGET_CLASS));
        assertTrue(((String) c.M(TARGET_NAME)).matches("camera\\.CameraRuntime-[-0-9a-f]{36}"));
    }
    @Test public void startsEmpty() {
        assertEquals(Set.of(), new CameraXConfigProvider(0).config.R());
    }
    @Test public void copiesSource() {
        N_2 s = N_2.b();
        c_2 a = new c_2("a"), b = new c_2("b");
        s.insertOption(a, z_2.REQUIRED, 1);
        s.k(b, 2);
        M_2 c = CameraXConfigProvider.create(s).getMutableConfig();
        assertEquals(Set.of(a, b), c.R());
        assertEquals(z_2.REQUIRED, c.o0(a));
        assertEquals(2, c.M(b));
    }
    @Test public void exposesConfig() {
        CameraXConfigProvider p = new CameraXConfigProvider(0);
        p.getMutableConfig().insertOption(TARGET_NAME, z_2.OPTIONAL, "n");
        assertEquals("n", p.config.M(TARGET_NAME));
    }
}
