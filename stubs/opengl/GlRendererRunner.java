// Stand-in for library code that can't be fetched here; only what this project calls.
package opengl;

import camera.RenderSettings;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

// Stands in for the GL renderer: the settings it was initialised with mark it initialised.
public class GlRendererRunner {
    public volatile boolean released;
    public RenderSettings renderSettings;
    private final Executor glExecutor;

    public GlRendererRunner(Executor glExecutor) {
        this.glExecutor = glExecutor;
    }

    public void execute(Runnable task, Runnable onFailure) {
        try {
            glExecutor.execute(() -> (released ? onFailure : task).run());
        } catch (RejectedExecutionException e) {
            onFailure.run();
        }
    }
}
