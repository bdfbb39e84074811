// Stand-in for library code that can't be fetched here; only what this project calls.
package util;

import android.util.Log;
import java.util.ArrayList;

public class ErrorLists {
    // A cancelled task has no exception, so error may be null.
    public static ArrayList<Object> wrap(Throwable error) {
        ArrayList<Object> list = new ArrayList<>();
        list.add(String.valueOf(error));
        list.add(error == null ? null : error.getClass().getSimpleName());
        list.add("Cause: " + (error == null ? null : error.getCause()) + ", Stacktrace: " + Log.getStackTraceString(error));
        return list;
    }
}
