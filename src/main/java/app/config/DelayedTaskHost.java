package app.config;

/** Owner of delayed tasks: they fire on its scheduler once it is ready. */
public interface DelayedTaskHost {
    void ensureReady();

    /**
     * The scheduler whose worker runs the fired tasks.
     */
    MeasurementScheduler getScheduler();
}
