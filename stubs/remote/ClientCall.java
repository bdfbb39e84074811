// Stand-in for library code that can't be fetched here; only what this project calls.
package remote;
import android.os.RemoteException;
public interface ClientCall {
    void writeResult(Object client, Object completion) throws RemoteException;
}
