package app.config;

/** Tracks the session's engagement time. */
public final class SessionTracker extends CoreComponent {
    /**
     * One timer per tracker, made with it and never replaced.
     */
    public final EngagementTimer engagement = new EngagementTimer();

    public SessionTracker(MeasurementCore core) {
        super(core);
    }
}
