// Stand-in for library code that can't be fetched here; only what this project calls.
package runnables;
import app.adapter.TaggedAdapter;
import channel.EventEmitter;
import imaging.FrameProcessor;
import imaging.FrameProxy;
public class TaggedRunnable implements Runnable {
    private final Object owner, arg;
    private final int kind;
    public TaggedRunnable(Object owner, int kind, Object arg) { this.owner = owner; this.kind = kind; this.arg = arg; }
    public void run() {
        if (kind == 14) ((EventEmitter) ((TaggedAdapter) owner).getTarget()).success(arg);
        else ((FrameProcessor) owner).addOutput((FrameProxy) arg);
    }
}
