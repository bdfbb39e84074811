// Stand-in for library code that can't be fetched here; only what this project calls.
package com.google.firebase.perf.metrics;
import com.google.firebase.perf.util.Timer;
import counters.NamedCounter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import sessions.SessionInfo;
public class Trace {
    public String name;
    public Timer startTime, endTime;
    public final Map<String, NamedCounter> counters = new ConcurrentHashMap<>();
    public final List<Trace> subtraces = new ArrayList<>();
    public final List<SessionInfo> sessions = new ArrayList<>();
    private final Map<String, String> attributes = new ConcurrentHashMap<>();
    public Trace(String name) { this.name = name; }
    /**
     * Live map here; Firebase returns a copy.
     */
    public Map<String, String> getAttributes() { return attributes; }
}
