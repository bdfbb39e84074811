// Stand-in for library code that can't be fetched here; only what this project calls.
package imaging;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
public class FrameProcessor {
    public final AtomicBoolean released = new AtomicBoolean();
    public final List<FrameProxy> outputs = new CopyOnWriteArrayList<>();
    private final Executor executor;
    public FrameProcessor(Executor executor) { this.executor = executor; }
    public void execute(Runnable task, Runnable onFailure) {
        try { executor.execute(task); } catch (RejectedExecutionException e) { onFailure.run(); }
    }
    public void addOutput(FrameProxy frame) {
        if (released.get()) frame.close(); else outputs.add(frame);
    }
}
