// Stand-in for library code that can't be fetched here; only what this project calls.
package vision;

import android.os.Bundle;
import logging.EventFactory;

public class LogEventTask implements Runnable {
    private final EventLogger logger;
    private final EventFactory factory;
    private final EventName name;
    private final String appVersion;

    public LogEventTask(EventLogger logger, EventFactory factory, EventName name, String appVersion, int kind) {
        this.logger = logger;
        this.factory = factory;
        this.name = name;
        this.appVersion = appVersion;
    }

    @Override
    public void run() {
        Bundle event = factory.build();
        event.putString("name", name.name());
        event.putString("appVersion", appVersion);
        logger.send(event);
    }
}
