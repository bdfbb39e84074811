// Stand-in for library code that can't be fetched here; only what this project calls.
package barcode;

import app.runner.MultiTaskRunnable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import support.TaskExecutor;
import tasks.TaskSource;
import tasks.TaskState;
import vision.EventLogger;

public class ScannerImpl {
    public static boolean released;
    // The creator is the first user; each close drops one use (MultiTaskRunnable kind 3).
    public final AtomicInteger useCount = new AtomicInteger(1);
    public final AtomicBoolean active = new AtomicBoolean(true);
    public final BarcodeDetector detector;
    public final BarcodeScannerOptions options;
    public final boolean thickClient;
    public final EventLogger eventLogger;

    public ScannerImpl(BarcodeDetector detector, BarcodeScannerOptions options, boolean thickClient, EventLogger eventLogger) {
        this.detector = detector;
        this.options = options;
        this.thickClient = thickClient;
        this.eventLogger = eventLogger;
    }

    public TaskState close() {
        TaskSource source = new TaskSource();
        TaskExecutor.INSTANCE.execute(new MultiTaskRunnable(this, 3, source));
        return source.task;
    }
}
