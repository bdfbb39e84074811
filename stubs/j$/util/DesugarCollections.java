// Stand-in for library code that can't be fetched here; only what this project calls.
package j$.util;

import java.util.Collections;
import java.util.Set;

public class DesugarCollections {
    public static <T> Set<T> unmodifiableSet(Set<? extends T> set) {
        return Collections.unmodifiableSet(set);
    }
}
