// Stand-in for library code that can't be fetched here; only what this project calls.
package contact;

import barcode.AddressEntry;
import barcode.EmailEntry;
import barcode.PhoneEntry;
import java.util.List;
import records.EntryRecord;

public class ContactDetails {
    public final EntryRecord name;
    public final String organization, title;
    public final List<PhoneEntry> phones;
    public final List<EmailEntry> emails;
    public final List<String> urls;
    public final List<AddressEntry> addresses;
    public ContactDetails(EntryRecord name, String organization, String title, List<PhoneEntry> phones,
            List<EmailEntry> emails, List<String> urls, List<AddressEntry> addresses, int kind) {
        this.name = name;
        this.organization = organization;
        this.title = title;
        this.phones = phones;
        this.emails = emails;
        this.urls = urls;
        this.addresses = addresses;
    }
}
