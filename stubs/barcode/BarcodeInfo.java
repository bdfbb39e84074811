// Stand-in for library code that can't be fetched here; only what this project calls.
package barcode;

import remote.SettingsBuilder;
import scan.ClientType;
import scan.ParamsEntry;

// Either a detector-config log record (clientType, params) or a Wi-Fi value (ssid, encryptionType, password).
public class BarcodeInfo {
    public ClientType clientType;
    public ParamsEntry params;
    public String ssid, password;
    public int encryptionType;
    public BarcodeInfo(SettingsBuilder settings, int kind) {
        clientType = settings.clientType;
        params = settings.params;
    }

    public BarcodeInfo(String ssid, int encryptionType, String password) {
        this.ssid = ssid;
        this.encryptionType = encryptionType;
        this.password = password;
    }
}
