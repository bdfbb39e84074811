// Stand-in for library code that can't be fetched here; only what this project calls.
package scan;

public class ContactParcel {
    public NameParcel name;
    public String organization, title;
    public PhoneParcel[] phones;
    public EmailParcel[] emails;
    public String[] urls;
    public AddressParcel[] addresses;
}
