// Stand-in for library code that can't be fetched here; only what this project calls.
package json;

import java.io.IOException;

public interface ObjectEncoder {
    void encode(Object value, JsonValueWriter writer) throws IOException;
}
