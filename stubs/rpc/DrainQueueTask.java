// Stand-in for library code that can't be fetched here; only what this project calls.
package rpc;

import android.os.Message;
import android.os.RemoteException;
import ipc.MessengerWrapper;

// Kind 0: sends queued messages while the connection stays connected.
public class DrainQueueTask implements Runnable {
    private final ConnectionState connection;

    public DrainQueueTask(ConnectionState connection, int kind) {
        this.connection = connection;
    }

    @Override
    public void run() {
        while (true) {
            Message message;
            MessengerWrapper service;
            synchronized (connection) {
                if (connection.state != 2 || (message = connection.queue.poll()) == null) return;
                service = connection.service;
            }
            try {
                service.send(message);
            } catch (RemoteException e) {
                connection.fail(1, e.getMessage());
                return;
            }
        }
    }
}
