// Stand-in for library code that can't be fetched here; only what this project calls.
package barcode;

public class EmailEntry {
    public final int type;
    public final String address, subject, body;
    public EmailEntry(int type, String address, String subject, String body) {
        this.type = type;
        this.address = address;
        this.subject = subject;
        this.body = body;
    }
}
