// Stand-in for library code that can't be fetched here; only what this project calls.
package cloudmessaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import java.util.HashSet;
import java.util.Set;

public class IntentTask extends Service {
    // intents whose sender keeps the device awake until their task finishes
    public final Set<Intent> wakeHeld = new HashSet<>();
    public int runningTasks, lastStartId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void complete(Intent intent) {
        synchronized (this) {
            wakeHeld.remove(intent);
            if (--runningTasks == 0) stopSelfResult(lastStartId);
        }
    }
}
