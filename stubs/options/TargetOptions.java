// Stand-in for library code that can't be fetched here; only what this project calls.
package options;

import androidx.camera.core.impl.Config;

public class TargetOptions {
    public static final Config.Option TARGET_CLASS = new Config.Option("camerax.core.target.class");
    public static final Config.Option TARGET_NAME = new Config.Option("camerax.core.target.name");
}
