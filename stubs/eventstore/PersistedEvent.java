// Stand-in for library code that can't be fetched here; only what this project calls.
package eventstore;

import eventmodel.Event;
import eventmodel.TransportContext;

public class PersistedEvent {
    public final long id;
    public final TransportContext context;
    public final Event event;

    public PersistedEvent(long id, TransportContext context, Event event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
