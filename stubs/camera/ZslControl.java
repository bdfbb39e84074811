// Stand-in for library code that can't be fetched here; only what this project calls.
package camera;

public class ZslControl {
    public final ImageRingBuffer imageRingBuffer;

    public ZslControl(ImageRingBuffer imageRingBuffer) {
        this.imageRingBuffer = imageRingBuffer;
    }
}
