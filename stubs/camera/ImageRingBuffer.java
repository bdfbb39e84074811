// Stand-in for library code that can't be fetched here; only what this project calls.
package camera;

import java.util.ArrayDeque;

public class ImageRingBuffer {
    public final ArrayDeque<AutoCloseable> images = new ArrayDeque<>();

    public synchronized void enqueue(AutoCloseable image) {
        images.addLast(image);
        if (images.size() > 3) {
            try {
                images.removeFirst().close();
            } catch (Exception ignored) {
            }
        }
    }
}
