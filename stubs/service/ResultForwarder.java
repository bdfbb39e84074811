// Stand-in for library code that can't be fetched here; only what this project calls.
package service;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import tasks.CompletionSource;
public class ResultForwarder extends Binder implements IInterface {
    private final CompletionSource source;
    public ResultForwarder(CompletionSource source, int kind) { this.source = source; }
    public IBinder asBinder() { return this; }
    // Call 1 carries a status: 0 is followed by the result value, anything else by an error message.
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) return super.onTransact(code, data, reply, flags);
        if (data.readInt() == 0) source.setResult(data.readValue(getClass().getClassLoader()));
        else source.setException(new Exception(data.readString()));
        return true;
    }
}
