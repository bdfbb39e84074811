package app.config;

/** Starts and times out sessions for the core (the ObjectAdapter session calls). */
public final class SessionController {
    public final Object hub;
    public boolean initialized;

    public SessionController(MeasurementCore core) {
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
