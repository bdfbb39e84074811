package app.config;

import support.Component;

/** Tracks the session's engagement time. */
public final class SessionTracker extends Component {
    public final EngagementTimer engagement = new EngagementTimer();

    public SessionTracker(MeasurementCore core) {
        super(core);
        core.componentCount++;
    }
}
