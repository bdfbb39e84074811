// Stand-in for library code that can't be fetched here; only what this project calls.
package scheduling;

import eventstore.EventStore;

public class Uploader {
    public final EventStore eventStore, metricsStore;

    public Uploader(EventStore eventStore, EventStore metricsStore) {
        this.eventStore = eventStore;
        this.metricsStore = metricsStore;
    }
}
