// Stand-in for library code that can't be fetched here; only what this project calls.
package binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
public class StubProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public StubProxy(IBinder remote, String descriptor) { this.remote = remote; this.descriptor = descriptor; }
    public IBinder asBinder() { return remote; }
    public void transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
