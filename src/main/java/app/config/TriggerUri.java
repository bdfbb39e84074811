/*
 * An immutable trigger URI record. ServiceClient compares its timestamp with the last timestamp
 * stored for its source.
 */
package app.config;

public final class TriggerUri {
    public final String uri;
    public final long timestamp;
    public final int source;

    public TriggerUri(String uri, long timestamp, int source) {
        this.uri = uri;
        this.timestamp = timestamp;
        this.source = source;
    }
}
