// Stand-in for library code that can't be fetched here; only what this project calls.
package availability;

public class ModuleCheck {
    public static boolean isThickClientAvailable() {
        try {
            Class.forName("barcode.bundled.ThickScannerCreator");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
