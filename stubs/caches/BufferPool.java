// Stand-in for library code that can't be fetched here; only what this project calls.
package caches;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BufferPool {
    public static final Collection<ByteBuffer> pool = new ConcurrentLinkedQueue<>();
}
