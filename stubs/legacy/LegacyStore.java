// Stand-in for library code that can't be fetched here; only what this project calls.
package legacy;
public class LegacyStore {
    public final int capacity;
    public LegacyStore(int capacity) { this.capacity = capacity; }
}
