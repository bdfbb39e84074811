/*
 * Runs measurement work on a single daemon executor thread and records that thread so
 * checkWorkerThread can compare against it. A runtime exception from a posted task is logged
 * instead of ending the thread.
 */
package app.config;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The one worker thread that measurement work runs on. */
public final class MeasurementScheduler extends CoreComponent {
    private final ExecutorService worker;
    private volatile Thread workerThread;

    public MeasurementScheduler(MeasurementCore core) {
        super(core);
        worker = Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "Measurement Worker");
            thread.setDaemon(true);
            // Assigned when the executor creates its thread, which happens on the first post, so
            // checkWorkerThread fails for every caller until then. It is volatile so other threads
            // see the assignment.
            workerThread = thread;
            return thread;
        });
    }

    @Override
    public void checkWorkerThread() {
        if (Thread.currentThread() != workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void post(Runnable task) {
        worker.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                Log.e("FA", "Task exception on worker thread", e);
            }
        });
    }
}
