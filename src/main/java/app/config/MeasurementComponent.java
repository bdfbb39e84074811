package app.config;

import component.ServiceComponent;

/** A service component whose service is the measurement core. */
public final class MeasurementComponent extends ServiceComponent {
    /**
     * The core itself is the service handed to ServiceComponent.
     */
    public MeasurementComponent(MeasurementCore core) {
        super(core);
    }
}
