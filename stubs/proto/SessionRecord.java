// Stand-in for library code that can't be fetched here; only what this project calls.
package proto;
public class SessionRecord {
    public final String sessionId;
    public final boolean verbose;
    public SessionRecord(String sessionId, boolean verbose) { this.sessionId = sessionId; this.verbose = verbose; }
}
