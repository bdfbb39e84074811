// Stand-in for library code that can't be fetched here; only what this project calls.
package vision;

public enum EventName {
    ON_DEVICE_BARCODE_CLOSE
}
