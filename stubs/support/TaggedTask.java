// Stand-in for library code that can't be fetched here; only what this project calls.
package support;
import imaging.FrameProxy;
public class TaggedTask implements Runnable {
    private final int kind;
    private final Object arg;
    public TaggedTask(int kind, Object arg) { this.kind = kind; this.arg = arg; }
    public void run() { if (kind == 3) ((FrameProxy) arg).close(); }
}
