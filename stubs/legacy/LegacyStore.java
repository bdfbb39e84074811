// Stand-in for library code that can't be fetched here; only what this project calls.
package legacy;
public class LegacyStore {
    public LegacyStore(int capacity) {}
}
