// Stand-in for library code that can't be fetched here; only what this project calls.
package common;
import java.util.Collections;
import java.util.List;
import tasks.TaskState;
public class MultiHolder {
    public Object payload;
    private final List<?> items;
    public MultiHolder(int kind) {
        items = Collections.emptyList();
        if (kind == 24) payload = new TaskState();
    }
    public MultiHolder(List<?> items) { this.items = items; }
    public Object lookup(Class<?> type) {
        for (Object item : items) if (item.getClass() == type) return item;
        return null;
    }
}
