// Stand-in for library code that can't be fetched here; only what this project calls.
package profile;
import java.io.Serializable;
public interface InstallResultCallback {
    void onInstallResult(int resultCode, Serializable data);
    void onDiagnostic();
}
