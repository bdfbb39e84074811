// Stand-in for library code that can't be fetched here; only what this project calls.
package signals;

public interface SignalListener {
    void onSignal(Signal signal);
}
