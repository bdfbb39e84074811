package app.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The local store of logged events and the current user properties by name. */
public final class EventStore extends CoreComponent {
    public final List<EventData> events = new ArrayList<>();
    /**
     * Keyed by property name, so setting a property again replaces the old one.
     */
    public final Map<String, UserProperty> userProperties = new HashMap<>();

    public EventStore(MeasurementCore core) {
        super(core);
    }

    /**
     * Clears both logged events and user properties together.
     */
    public void clearAll() {
        events.clear();
        userProperties.clear();
    }
}
