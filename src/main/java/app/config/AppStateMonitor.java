package app.config;

/** The app-state component; ready once set up. */
public final class AppStateMonitor extends CoreComponent {
    public AppStateMonitor(MeasurementCore core) {
        super(core);
    }

    /**
     * setUp only marks the component initialized and counts it.
     */
    public void setUp() {
        initialize();
    }
}
