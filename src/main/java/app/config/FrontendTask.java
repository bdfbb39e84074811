package app.config;

import app.runner.MultiTaskRunnable;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The frontend's delayed tasks: kind 0 fetches trigger URIs, kind 2 re-reads the TCF consent. */
public final class FrontendTask extends DelayedTask {
    private final MeasurementFrontend frontend;
    private final MeasurementCore core;
    /**
     * Every kind other than 2 takes the trigger path, not only 0.
     */
    private final int kind;

    public FrontendTask(MeasurementFrontend frontend, MeasurementCore host, int kind) {
        super(host);
        this.frontend = frontend;
        this.core = host;
        this.kind = kind;
    }

    @Override
    public void fire() {
        if (kind == 2) {
            frontend.refreshTcf();
            return;
        }
        // This runs on the worker, where the in-process service answers before enqueue returns,
        // so the result is already in place and nothing is left to wait for.
        AtomicReference<List<TriggerUri>> result = new AtomicReference<>();
        // A null result afterwards means no trigger URIs were filled in.
        new TaskRunner(new MeasurementComponent(core), result, 0).run();
        if (result.get() != null) {
            // Posted rather than run here, so kind 10 runs as a later worker task.
            core.scheduler.post(new MultiTaskRunnable(frontend, 10, result.get()));
        }
    }
}
