/*
 * Builds a mutable camera option bundle that is either preset for the camera runtime (kind 1) or
 * empty (any other kind). The static create method copies every option of an existing config into
 * a fresh empty bundle. It does this by passing a TaskCallbackAdapter to findOptions, and that
 * adapter inserts each option into this builder's config.
 */
package app.plugins.core;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableConfig;
import androidx.camera.core.impl.MutableOptionsBundle;

import camera.CameraRuntime;
import camera.ConfigBuilder;

import java.util.UUID;

import options.TargetOptions;

public final class CameraXConfigProvider implements ConfigBuilder {

    public final MutableOptionsBundle config;

    /**
     * Kind 1 fills in the target class and a generated target name; every other kind leaves the
     * bundle empty.
     */
    public CameraXConfigProvider(int kind) {
        switch (kind) {
            case 1: {
                MutableOptionsBundle bundle = MutableOptionsBundle.create();
                this.config = bundle;

                Object targetName = null;
                Object targetClass = null;
                try {
                    // retrieveOption throws IllegalArgumentException for an absent option, so the
                    // catch leaves targetClass null and the check below passes.
                    targetClass = bundle.retrieveOption(TargetOptions.TARGET_CLASS);
                } catch (IllegalArgumentException e) {
                    // the option is not set
                }

                Class configuredClass = (Class) targetClass;
                // A different class already stored is rejected; an absent value or CameraRuntime
                // itself is accepted and then written.
                if (configuredClass != null && !configuredClass.equals(CameraRuntime.class)) {
                    throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + configuredClass);
                }

                bundle.insertOption(TargetOptions.TARGET_CLASS, CameraRuntime.class);

                try {
                    targetName = bundle.retrieveOption(TargetOptions.TARGET_NAME);
                } catch (IllegalArgumentException e) {
                    // the option is not set
                }

                if (targetName == null) {
                    // A random UUID suffix after a dash gives each provider built this way a
                    // distinct default name.
                    bundle.insertOption(TargetOptions.TARGET_NAME, CameraRuntime.class.getCanonicalName() + "-" + UUID.randomUUID());
                }
                return;
            }

            default: {
                this.config = MutableOptionsBundle.create();
                return;
            }
        }
    }

    public static CameraXConfigProvider create(Config source) {
        // Kind 0 starts with an empty bundle, so the result holds only what findOptions copies
        // from source.
        CameraXConfigProvider builder = new CameraXConfigProvider(0);
        source.findOptions(new TaskCallbackAdapter(builder, 0, source));
        return builder;
    }

    @Override
    public MutableConfig getMutableConfig() {
        return config;
    }
}
