// Stand-in for library code that can't be fetched here; only what this project calls.
package eventstore;

public class StoreConfig {
    public final int loadBatchSize;

    public StoreConfig(int loadBatchSize) {
        this.loadBatchSize = loadBatchSize;
    }
}
