package app.config;

import support.Component;

/** A measurement core component: counted in componentCount when built, checked on the core's worker. */
public abstract class CoreComponent extends Component {
    protected CoreComponent(MeasurementCore core) {
        super(core);
        // Counted at construction so the core can compare this count with initializedCount.
        core.componentCount++;
    }

    protected MeasurementCore core() {
        return (MeasurementCore) owner;
    }

    /** Marks this initialized and counts it in initializedCount. */
    public void initialize() {
        core().initializedCount.incrementAndGet();
        initialized = true;
    }

    public void checkWorkerThread() {
        core().scheduler.checkWorkerThread();
    }

    public void checkInitialized() {
        // Callers must not use a component before initialize has run.
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
