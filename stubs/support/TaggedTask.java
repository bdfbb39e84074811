// Stand-in for library code that can't be fetched here; only what this project calls.
package support;
import imaging.FrameProxy;
// Only kind 3 (close the frame) is used.
public class TaggedTask implements Runnable {
    private final Object arg;
    public TaggedTask(int kind, Object arg) { this.arg = arg; }
    public void run() { ((FrameProxy) arg).close(); }
}
