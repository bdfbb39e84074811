// Stand-in for library code that can't be fetched here; only what this project calls.
package androidx.profileinstaller;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import app.adapter.TaggedAdapter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import profile.InstallResultCallback;
public class ProfileInstallReceiver extends BroadcastReceiver {
    // Copies the bundled profile into the app's profile file; results go out while the broadcast is pending.
    public void onReceive(Context context, Intent intent) {
        // The intent action is ignored here, unlike androidx, which acts on it.
        InstallResultCallback callback = new TaggedAdapter(0, this);
        try (InputStream profile = context.getAssets().open("dexopt/baseline.prof")) {
            Files.copy(profile, new File(context.getFilesDir(), "primary.prof").toPath(), StandardCopyOption.REPLACE_EXISTING);
            callback.onInstallResult(1, null);
        } catch (FileNotFoundException e) {
            callback.onInstallResult(6, e);
        } catch (IOException e) {
            callback.onInstallResult(7, e);
        }
    }
}
