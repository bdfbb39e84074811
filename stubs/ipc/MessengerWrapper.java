// Stand-in for library code that can't be fetched here; only what this project calls.
package ipc;

import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;

// Talks to a platform Messenger binder, or sends a compat messenger's one-way transaction 1.
public class MessengerWrapper {
    private final IBinder binder;
    private final String descriptor;

    public MessengerWrapper(IBinder binder) throws RemoteException {
        this.binder = binder;
        descriptor = binder.getInterfaceDescriptor();
        if (!"android.os.IMessenger".equals(descriptor) && !String.valueOf(descriptor).endsWith(".IMessengerCompat")) {
            throw new RemoteException("Invalid interface descriptor: " + descriptor);
        }
    }

    public void send(Message message) throws RemoteException {
        if ("android.os.IMessenger".equals(descriptor)) {
            new Messenger(binder).send(message);
            return;
        }
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            data.writeInt(1);
            message.writeToParcel(data, 0);
            binder.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
