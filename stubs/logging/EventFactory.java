// Stand-in for library code that can't be fetched here; only what this project calls.
package logging;

import android.os.Bundle;
import common.CloseEvent;

public class EventFactory {
    private final CloseEvent event;

    public EventFactory(CloseEvent event, int kind) {
        this.event = event;
    }

    public Bundle build() {
        Bundle payload = new Bundle();
        payload.putString("inferenceType", event.inferenceType.name());
        payload.putInt("formats", event.scannerOptions.params.formats);
        return payload;
    }
}
