// Stand-in for library code that can't be fetched here; only what this project calls.
package eventmodel;

import java.util.Map;

public class Event {
    public final String transportName;
    public final Map<String, String> metadata;

    public Event(String transportName, Map<String, String> metadata) {
        this.transportName = transportName;
        this.metadata = metadata;
    }

    public EventBuilder toBuilder() {
        return new EventBuilder(transportName, metadata);
    }
}
