package app.config;

import support.Component;

/** Starts and times out sessions for the core (the ObjectAdapter session calls). */
public final class SessionController extends Component {
    public final Object hub;

    public SessionController(MeasurementCore core) {
        super(core);
        core.componentCount++;
        hub = core;
    }

    public void checkOnWorkerThread() {
        ((MeasurementCore) hub).scheduler.checkWorkerThread();
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
