package app.config;

/** Kind 1 (the only one): reconnects so the service picks up changed consent. */
public final class ReconnectTask implements Runnable {
    private final ServiceClient client;

    public ReconnectTask(ServiceClient client, int kind) {
        this.client = client;
    }

    @Override
    public void run() {
        // Disconnect first, so connect opens a fresh connection.
        client.disconnect();
        client.connect();
    }
}
