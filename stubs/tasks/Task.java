// Stand-in for library code that can't be fetched here; only what this project calls.
package tasks;

import java.util.concurrent.Executor;

public abstract class Task {
    public abstract boolean isSuccessful();
    public abstract Object getResult();
    public abstract Exception getException();
    public abstract Task addOnSuccessListener(Executor executor, SuccessListener listener);
}
