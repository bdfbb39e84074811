// Stand-in for library code that can't be fetched here; only what this project calls.
package sessions;
import java.util.List;
import proto.SessionRecord;
public class SessionInfo {
    public final String sessionId;
    public final boolean verbose;
    public SessionInfo(String sessionId, boolean verbose) { this.sessionId = sessionId; this.verbose = verbose; }
    public static SessionRecord[] toRecords(List<SessionInfo> sessions) {
        if (sessions.isEmpty()) return null;
        SessionRecord[] records = new SessionRecord[sessions.size()];
        int verboseAt = -1;
        for (int i = 0; i < records.length; i++) {
            SessionInfo s = sessions.get(i);
            records[i] = new SessionRecord(s.sessionId, s.verbose);
            if (s.verbose && verboseAt < 0) verboseAt = i;
        }
        if (verboseAt > 0) { SessionRecord first = records[0]; records[0] = records[verboseAt]; records[verboseAt] = first; }
        return records;
    }
}
