// Stand-in for library code that can't be fetched here; only what this project calls.
package service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import tasks.TaskSource;

// Status callback the remote side calls once: code 1 carries [token, int status, String message].
public class TaskCallback extends Binder implements IInterface {
    public static final String DESCRIPTOR = "service.ITaskCallback";
    private final TaskSource source;
    public TaskCallback(TaskSource source, int kind) { this.source = source; }
    public IBinder asBinder() { return this; }
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) return super.onTransact(code, data, reply, flags);
        data.enforceInterface(DESCRIPTOR);
        int status = data.readInt();
        String message = data.readString();
        if (status == 0) source.setResult(null);
        else source.setException(new Exception(message));
        return true;
    }
}
