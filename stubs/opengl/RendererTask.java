// Stand-in for library code that can't be fetched here; only what this project calls.
package opengl;

import camera.RenderSettings;
import futures.Completer;

// Only kind 1 is used: initialise the renderer, which can happen once.
public class RendererTask implements Runnable {
    private final GlRendererRunner runner;
    private final RenderSettings settings;
    private final Completer completer;

    public RendererTask(GlRendererRunner runner, RenderSettings settings, Completer completer, int kind) {
        this.runner = runner;
        this.settings = settings;
        this.completer = completer;
    }

    @Override
    public void run() {
        if (runner.renderSettings != null) {
            completer.setException(new IllegalStateException("GlRenderer is already initialized"));
        } else {
            runner.renderSettings = settings;
            completer.set(null);
        }
    }
}
