// Stand-in for library code that can't be fetched here; only what this project calls.
package scan;

import holders.ValueHolder;

public class ParamsEntry {
    public final Object value;
    public ParamsEntry(ValueHolder holder) { value = holder.value; }
}
