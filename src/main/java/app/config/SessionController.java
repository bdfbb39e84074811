package app.config;

/** Starts and times out sessions for the core (the ObjectAdapter session calls). */
public final class SessionController extends CoreComponent {
    public final Object hub;

    public SessionController(MeasurementCore core) {
        super(core);
        // hub is the core itself.
        hub = core;
    }

    /**
     * Gives outside callers the inherited worker-thread check.
     */
    public void checkOnWorkerThread() {
        checkWorkerThread();
    }
}
