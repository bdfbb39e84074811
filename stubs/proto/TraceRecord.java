// Stand-in for library code that can't be fetched here; only what this project calls.
package proto;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
public class TraceRecord {
    public String name;
    public long clientStartTimeUs, durationUs;
    public final Map<String, Long> counters = new LinkedHashMap<>();
    public final List<TraceRecord> subtraces = new ArrayList<>();
    public final Map<String, String> customAttributes = new LinkedHashMap<>();
    public final List<SessionRecord> sessions = new ArrayList<>();
    public static Builder newBuilder() { return new Builder(); }
    public static Map<String, String> mutableCustomAttributes(TraceRecord record) { return record.customAttributes; }
    public static void addAllSessions(TraceRecord record, List<SessionRecord> sessions) { record.sessions.addAll(sessions); }
    private TraceRecord copy() {
        TraceRecord c = new TraceRecord();
        c.name = name; c.clientStartTimeUs = clientStartTimeUs; c.durationUs = durationUs;
        c.counters.putAll(counters); c.subtraces.addAll(subtraces);
        c.customAttributes.putAll(customAttributes); c.sessions.addAll(sessions);
        return c;
    }
    public static final class Builder {
        public TraceRecord instance = new TraceRecord();
        private boolean built;
        // A built record is never changed: the first write after build() goes to a copy.
        public void copyOnWrite() { if (built) { instance = instance.copy(); built = false; } }
        /**
         * A null argument is stored here, unlike generated protobuf-lite builders, whose setters
         * throw NullPointerException for a null string or message, as setName, putCounter and
         * addSubtrace would.
         */
        public Builder setName(String name) { copyOnWrite(); instance.name = name; return this; }
        public Builder setClientStartTimeUs(long us) { copyOnWrite(); instance.clientStartTimeUs = us; return this; }
        public Builder setDurationUs(long us) { copyOnWrite(); instance.durationUs = us; return this; }
        public Builder putCounter(String name, long count) { copyOnWrite(); instance.counters.put(name, count); return this; }
        public Builder addSubtrace(TraceRecord subtrace) { copyOnWrite(); instance.subtraces.add(subtrace); return this; }
        public TraceRecord build() { built = true; return instance; }
    }
}
