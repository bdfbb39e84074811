// Stand-in for library code that can't be fetched here; only what this project calls.
package connection;

import java.util.ArrayList;
import java.util.List;
import status.ConnectionStatus;
import tasks.TaskSource;

public class ApiConnection {
    public final List<TaskSource> queued = new ArrayList<>();

    public synchronized void onConnectionFailed(ConnectionStatus status, Exception cause) {
        Exception failure = new Exception("Connection failed with error " + status.errorCode);
        for (TaskSource call : queued) call.setException(failure);
        queued.clear();
    }
}
