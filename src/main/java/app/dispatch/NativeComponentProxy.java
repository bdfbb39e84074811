package app.dispatch;

import java.util.concurrent.atomic.AtomicReference;

// Stands in for the native crash component until the real one is provided; then holds it.
public class NativeComponentProxy {
    /**
     * Null until the real component is handed over.
     */
    public final AtomicReference<NativeComponentProxy> component = new AtomicReference<>();
}
