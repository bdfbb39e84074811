package app.config;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

/** Reads the Google app id from the app's generated string resources. */
public final class AppIdResolver {
    private AppIdResolver() {
    }

    /**
     * Returns null when the resource is missing. An empty or null resourcePackage means the app's
     * own package.
     */
    public static String getGoogleAppId(Context context, String resourcePackage) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("google_app_id", "string",
                TextUtils.isEmpty(resourcePackage) ? getPackageName(context) : resourcePackage);
        try {
            // getIdentifier gives 0 when no such resource exists.
            return id == 0 ? null : resources.getString(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The generated resources live under the application's package. */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
