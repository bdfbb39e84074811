// Stand-in for library code that can't be fetched here; only what this project calls.
package options;

import androidx.camera.core.impl.c_2;

public class TargetOptions {
    public static final c_2 TARGET_CLASS = new c_2("camerax.core.target.class");
    public static final c_2 TARGET_NAME = new c_2("camerax.core.target.name");
}
