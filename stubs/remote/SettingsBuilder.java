// Stand-in for library code that can't be fetched here; only what this project calls.
package remote;

import scan.ClientType;
import scan.ParamsEntry;

public class SettingsBuilder {
    public ClientType clientType;
    public ParamsEntry params;
}
