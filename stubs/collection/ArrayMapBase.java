// Stand-in for library code that can't be fetched here; only what this project calls.
package collection;

import java.util.HashMap;

public class ArrayMapBase extends HashMap<Object, Object> {
}
