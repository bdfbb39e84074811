// Stand-in for library code that can't be fetched here; only what this project calls.
package fonts;

import android.database.Cursor;
import android.net.Uri;

public interface ProviderQueryWrapper {
    Cursor queryProvider(Uri uri, String[] projection, String[] selectionArgs);
    void close();
}
