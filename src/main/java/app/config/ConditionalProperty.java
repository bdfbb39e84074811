package app.config;

/** A user property with its trigger and expiry settings; the engine sets one without a trigger event at once and only keeps the others. */
public final class ConditionalProperty {
    public final String appId, origin, triggerEventName;
    public final UserProperty userProperty;
    public final long creationTimestamp, triggerTimeout, timeToLive;
    /**
     * The only field that can change after construction.
     */
    public boolean active;
    public final EventData timedOutEvent, triggeredEvent, expiredEvent;

    /**
     * The three events and their long settings alternate in the argument list, so swapping two
     * longs or two events still compiles.
     */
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
