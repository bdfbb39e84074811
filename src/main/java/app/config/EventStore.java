package app.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import support.Component;

/** The local store of logged events and the current user properties by name. */
public final class EventStore extends Component {
    public final List<EventData> events = new ArrayList<>();
    public final Map<String, UserProperty> userProperties = new HashMap<>();

    public EventStore(MeasurementCore core) {
        super(core);
        core.componentCount++;
    }

    public void initialize() {
        ((MeasurementCore) owner).initializedCount.incrementAndGet();
        initialized = true;
    }

    public void clearAll() {
        events.clear();
        userProperties.clear();
    }
}
