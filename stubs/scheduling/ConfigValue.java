// Stand-in for library code that can't be fetched here; only what this project calls.
package scheduling;

import java.util.Objects;
import java.util.Set;

public class ConfigValue {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set<SchedulerFlag> flags;

    public ConfigValue(long delta, long maxAllowedDelay, Set<SchedulerFlag> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = Objects.requireNonNull(flags, "Null flags");
    }
}
