// Stand-in for library code that can't be fetched here; only what this project calls.
package eventstore;

import java.util.Objects;

public class EventMetadata {
    public final String name, value;

    public EventMetadata(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EventMetadata && name.equals(((EventMetadata) other).name)
                && value.equals(((EventMetadata) other).value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value);
    }
}
