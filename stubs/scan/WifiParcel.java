// Stand-in for library code that can't be fetched here; only what this project calls.
package scan;

public class WifiParcel {
    public String ssid;
    public int encryptionType;
    public String password;
}
