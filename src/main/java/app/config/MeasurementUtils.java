/*
 * Helpers for the measurement core: validating names of events and their params, building
 * EventData from a copy of the params, returning results to a BundleReceiver under the key "r",
 * and checking permissions, manifest components, the API level and app id changes. Invalid names
 * are logged on the core's error channel. toEventData turns them into an IllegalArgumentException
 * only when validate is set.
 */
package app.config;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.BundleReceiver;

import java.util.concurrent.atomic.AtomicLong;

/** Name, permission and component checks, and event building. */
public final class MeasurementUtils extends CoreComponent {
    public final AtomicLong randomSeed = new AtomicLong();

    public MeasurementUtils(MeasurementCore core) {
        super(core);
    }

    /** Public names: a letter, then letters, digits or '_', at most maxLength, no reserved prefix. */
    static boolean isPublicName(String name, int maxLength) {
        // The regex already demands a leading letter, so an empty name fails. "ga_score" fits the
        // pattern but is rejected by its prefix, and a 41-char name fails when maxLength is 40.
        return name != null && name.length() <= maxLength && name.matches("[A-Za-z][A-Za-z0-9_]*")
                && !name.startsWith("firebase_") && !name.startsWith("google_") && !name.startsWith("ga_");
    }

    public EventData toEventData(String name, Bundle params, String origin, long timestampMillis, boolean validate) {
        if (name == null) {
            return null;
        }
        // Copying the bundle leaves the caller's Bundle as it was and turns a null into an empty
        // set of params.
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        if (validate && !isValidEventName("event", name)) {
            throw new IllegalArgumentException("Invalid event name: " + name);
        }
        // With validate off, names and keys pass unchecked. Otherwise the first invalid key stops
        // the build.
        for (String key : copy.keySet()) {
            if (validate && !isValidEventName("event param", key)) {
                throw new IllegalArgumentException("Invalid event param: " + key);
            }
        }
        return new EventData(name, copy, origin, timestampMillis);
    }

    public void sendLong(BundleReceiver receiver, long value) {
        Bundle result = new Bundle();
        result.putLong("r", value);
        send(receiver, result);
    }

    public void sendBoolean(BundleReceiver receiver, boolean value) {
        Bundle result = new Bundle();
        result.putBoolean("r", value);
        send(receiver, result);
    }

    private void send(BundleReceiver receiver, Bundle result) {
        try {
            receiver.send(result);
        } catch (RemoteException e) {
            core().logger.warning.logArg("Error returning value to wrapper", e);
        }
    }

    public boolean isValidEventName(String label, String name) {
        // Event names and param keys share the same 40-char limit.
        boolean valid = isPublicName(name, 40);
        if (!valid) {
            core().logger.error.logArgs(label, name, "Invalid name. Type, name");
        }
        return valid;
    }

    public boolean isDebugApp(String appPackage, String debugApp) {
        // An empty or null debug app never matches, not even an empty package name.
        return !TextUtils.isEmpty(debugApp) && debugApp.equals(appPackage);
    }

    /** 1 when the trigger URI API is there (API 30 and up), else 0. */
    public long getTriggerState() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? 1L : 0L;
    }

    public boolean hasPermission(String permission) {
        return core().context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isReceiverEnabled(Context context) {
        return isEnabled(context, "AppMeasurementReceiver", false);
    }

    public static boolean isServiceEnabled(Context context) {
        return isEnabled(context, "AppMeasurementService", true);
    }

    private static boolean isEnabled(Context context, String name, boolean service) {
        // Looks the component up under the measurement package in the app's own package, with no
        // flags. A component missing from the manifest counts as disabled.
        ComponentName component = new ComponentName(context, "com.google.android.gms.measurement." + name);
        try {
            PackageManager packageManager = context.getPackageManager();
            ComponentInfo info = service ? packageManager.getServiceInfo(component, 0) : packageManager.getReceiverInfo(component, 0);
            return info != null && info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The effective id is the Google app id, else the AdMob one; nothing stored is no change. */
    public boolean appIdChanged(String googleAppId, String storedGoogleAppId, String admobAppId, String storedAdmobAppId) {
        // Example: stored Google id empty, stored AdMob id "a", current Google id "g". Stored
        // resolves to "a" and current to "g", so this reports a change.
        String current = TextUtils.isEmpty(googleAppId) ? admobAppId : googleAppId;
        String stored = TextUtils.isEmpty(storedGoogleAppId) ? storedAdmobAppId : storedGoogleAppId;
        return !TextUtils.isEmpty(stored) && !stored.equals(current);
    }
}
