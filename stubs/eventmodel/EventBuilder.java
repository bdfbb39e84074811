// Stand-in for library code that can't be fetched here; only what this project calls.
package eventmodel;

import java.util.HashMap;
import java.util.Map;

public class EventBuilder {
    private final String transportName;
    private final Map<String, String> metadata;

    EventBuilder(String transportName, Map<String, String> metadata) {
        this.transportName = transportName;
        this.metadata = new HashMap<>(metadata);
    }

    public EventBuilder addMetadata(String name, String value) {
        metadata.put(name, value);
        return this;
    }

    public Event build() {
        return new Event(transportName, new HashMap<>(metadata));
    }
}
