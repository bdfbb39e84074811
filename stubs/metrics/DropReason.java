// Stand-in for library code that can't be fetched here; only what this project calls.
package metrics;

public enum DropReason {
    INVALID_PAYLOD(5);

    public final int number;

    DropReason(int number) {
        this.number = number;
    }
}
