// Stand-in for library code that can't be fetched here; only what this project calls.
package scheduling;

import app.config.ClockSource;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import transport.Priority;

public class SchedulerConfig {
    public final ClockSource clock;
    public final Map<Priority, ConfigValue> values;

    public SchedulerConfig(ClockSource clock, Map<Priority, ConfigValue> values) {
        this.clock = Objects.requireNonNull(clock, "Null clock");
        this.values = Collections.unmodifiableMap(new HashMap<>(Objects.requireNonNull(values, "Null values")));
    }
}
