// Stand-in for library code that can't be fetched here; only what this project calls.
package scheduling;

// Only kind 2 is used: the fallback that deliberately does nothing.
public class FailureHandler implements Runnable {
    public FailureHandler(int kind) {
    }

    @Override
    public void run() {
    }
}
