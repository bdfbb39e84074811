package app.plugins.core;

import androidx.camera.core.impl.A_2;
import androidx.camera.core.impl.M_2;
import androidx.camera.core.impl.N_2;
import androidx.camera.core.impl.c_2;

import camera.CameraRuntime;
import camera.ConfigBuilder;

import java.util.UUID;

import options.TargetOptions;

/**
 * Builds a configuration for CameraRuntime; kind 1 fills in target class and name, any other kind
 * starts from an empty bundle.
 */
public final class CameraXConfigProvider implements ConfigBuilder {

    public final N_2 config;

    public CameraXConfigProvider(int kind) {
        switch (kind) {
            case 1: {
                N_2 bundle = N_2.b();
                this.config = bundle;

                c_2 targetClassOption = TargetOptions.TARGET_CLASS;
                Object targetName = null;
                Object targetClass = null;
                try {
                    // Reading an unset option throws IllegalArgumentException, which is treated as
                    // absent.
                    targetClass = bundle.M(targetClassOption);
                } catch (IllegalArgumentException e) {
                    // the option is not set
                }

                Class configuredClass = (Class) targetClass;
                // A preset target class other than CameraRuntime is rejected before being
                // overwritten.
                if (configuredClass != null && !configuredClass.equals(CameraRuntime.class)) {
                    throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + configuredClass);
                }

                c_2 classOption = TargetOptions.TARGET_CLASS;
                N_2 current = this.config;
                current.k(classOption, CameraRuntime.class);

                c_2 nameOption = TargetOptions.TARGET_NAME;
                try {
                    targetName = current.M(nameOption);
                } catch (IllegalArgumentException e) {
                    // the option is not set
                }

                // A missing target name gets the class's canonical name plus a random UUID,
                // keeping each built configuration's name distinct.
                if (targetName == null) {
                    String s = CameraRuntime.class.getCanonicalName() + "-" + UUID.randomUUID();
                    current.k(TargetOptions.TARGET_NAME, s);
                }
                return;
            }

            default: {
                this.config = N_2.b();
                return;
            }
        }
    }

    public static CameraXConfigProvider create(A_2 source) {
        // Kind 0 gives an empty bundle, which the source then fills through the adapter callback.
        CameraXConfigProvider builder = new CameraXConfigProvider(0);
        source.l0(new TaskCallbackAdapter(builder, 0, source));
        return builder;
    }

    @Override
    public M_2 getMutableConfig() {
        return config;
    }
}
