package app.config;

/** A user property set once its trigger event is logged, before triggerTimeout; it expires after timeToLive. */
public final class ConditionalProperty {
    public final String appId, origin, triggerEventName;
    public final UserProperty userProperty;
    public final long creationTimestamp, triggerTimeout, timeToLive;
    public boolean active;
    public final EventData timedOutEvent, triggeredEvent, expiredEvent;

    public ConditionalProperty(String appId, String origin, UserProperty userProperty, long creationTimestamp,
            boolean active, String triggerEventName, EventData timedOutEvent, long triggerTimeout,
            EventData triggeredEvent, long timeToLive, EventData expiredEvent) {
        this.appId = appId;
        this.origin = origin;
        this.userProperty = userProperty;
        this.creationTimestamp = creationTimestamp;
        this.active = active;
        this.triggerEventName = triggerEventName;
        this.timedOutEvent = timedOutEvent;
        this.triggerTimeout = triggerTimeout;
        this.triggeredEvent = triggeredEvent;
        this.timeToLive = timeToLive;
        this.expiredEvent = expiredEvent;
    }
}
