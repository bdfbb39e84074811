package app.config;

import support.Component;

/** The app-state component; ready once set up. */
public final class AppStateMonitor extends Component {
    public AppStateMonitor(MeasurementCore core) {
        super(core);
        core.componentCount++;
    }

    public void setUp() {
        ((MeasurementCore) owner).initializedCount.incrementAndGet();
        initialized = true;
    }
}
