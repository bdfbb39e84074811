// Stand-in for library code that can't be fetched here; only what this project calls.
package reports;

import java.io.File;

public class QueuedReport {
    public final String sessionId;
    public final File file;

    public QueuedReport(String sessionId, File file) {
        this.sessionId = sessionId;
        this.file = file;
    }
}
