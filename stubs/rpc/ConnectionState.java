// Stand-in for library code that can't be fetched here; only what this project calls.
package rpc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import app.runner.MultiTaskRunnable;
import ipc.MessengerWrapper;
import java.util.ArrayDeque;
import java.util.Queue;

// States: 0 idle, 2 connected, 3 failed. The instance is the lock.
public class ConnectionState implements ServiceConnection {
    public final IpcClient owner;
    public final Queue<Message> queue = new ArrayDeque<>();
    public MessengerWrapper service;
    public int state;
    public String failure;

    public ConnectionState(IpcClient owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        owner.executor.execute(new MultiTaskRunnable(this, 21, binder));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        fail(2, "Service disconnected");
    }

    public synchronized void fail(int errorCode, String message) {
        if (state == 3) return;
        state = 3;
        failure = errorCode + ": " + message;
        queue.clear();
        service = null;
    }
}
