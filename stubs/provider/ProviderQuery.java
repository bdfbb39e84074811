// Stand-in for library code that can't be fetched here; only what this project calls.
package provider;
import android.database.Cursor;
import android.net.Uri;
public interface ProviderQuery {
    void close();
    void reset();
    Cursor queryProvider(Uri uri, String[] projection, String[] selectionArgs);
}
