// Stand-in for library code that can't be fetched here; only what this project calls.
package availability;

public class ModuleCheck {
    private static Boolean thickClient;
    public static synchronized boolean isThickClientAvailable() {
        if (thickClient == null) {
            try {
                Class.forName("barcode.bundled.ThickScannerCreator");
                thickClient = true;
            } catch (ClassNotFoundException e) {
                thickClient = false;
            }
        }
        return thickClient;
    }
}
