/*
 * Chains two asynchronous steps. When the input settles, startStep runs the step on the input's
 * value and then waits on the step's future. A failed input or a failing step becomes this
 * future's failure, and a cancelled input cancels it.
 */
package app.runner;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.function.Function;
import futures.ObservableFuture;

/**
 * Runs an async step on the input's value; the step's future settles this one (MultiTaskRunnable
 * kind 4). inputFuture is whichever is pending, input or step, and is cancelled with this.
 */
public class ChainedFuture extends CallbackFuture {
    public ObservableFuture inputFuture;
    private final Function<Object, ObservableFuture> step;

    public ChainedFuture(ObservableFuture input, Function<Object, ObservableFuture> step, Executor executor) {
        inputFuture = input;
        this.step = step;
        input.addListener(this::startStep, executor);
    }

    private void startStep() {
        ObservableFuture input = inputFuture;
        // isDone is also true after a cancel or an early failure, so the step never runs for a
        // chain that has already finished.
        if (input == null || isDone()) {
            return;
        }
        try {
            ObservableFuture stepFuture = step.apply(FutureUtils.getDone(input));
            // Swapped before the listener is added, so a cancel from here on reaches the step's
            // future rather than the input, which has already settled.
            inputFuture = stepFuture;
            stepFuture.addListener(new MultiTaskRunnable(stepFuture, 4, this), Runnable::run);
        } catch (CancellationException e) {
            cancel(false);
        } catch (ExecutionException e) {
            onFailure(e.getCause());
        } catch (RuntimeException | Error e) {
            onFailure(e);
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        ObservableFuture pending = inputFuture;
        // pending is read before cancelling so that the future in flight at that moment is the one
        // passed on, and only if this call did the cancel.
        boolean cancelled = super.cancel(mayInterruptIfRunning);
        if (cancelled && pending != null) {
            pending.cancel(mayInterruptIfRunning);
        }
        return cancelled;
    }
}
