// Stand-in for library code that can't be fetched here; only what this project calls.
package collections;

import java.util.Collections;
import java.util.List;

public class Lists {
    public static List<Object> of(Object element) {
        return Collections.singletonList(element);
    }
}
