// Stand-in for library code that can't be fetched here; only what this project calls.
package support;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public class TrackedReference extends PhantomReference<Object> {
    public final Set registry;
    public final Runnable cleaner;

    public TrackedReference(Object referent, ReferenceQueue<Object> queue, Set registry, Runnable cleaner) {
        super(referent, queue);
        this.registry = registry;
        this.cleaner = cleaner;
        registry.add(this);
    }
}
