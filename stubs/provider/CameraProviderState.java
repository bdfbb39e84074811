// Stand-in for library code that can't be fetched here; only what this project calls.
package provider;

public class CameraProviderState {
    public final Object lock = new Object();
}
