// Stand-in for library code that can't be fetched here; only what this project calls.
package barcode;

public class SmsEntry {
    public final String message, phoneNumber;
    public SmsEntry(String message, String phoneNumber) {
        this.message = message;
        this.phoneNumber = phoneNumber;
    }
}
