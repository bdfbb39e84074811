// Stand-in for library code that can't be fetched here; only what this project calls.
package connection;

import android.os.Handler;
import android.os.Looper;
import app.runner.MultiTaskRunnable;
import client.ApiClient;
import common.AccountAccessor;
import java.util.Set;
import status.ConnectionStatus;

public class ApiConnectTask {
    public ApiManager manager;
    public ApiKey apiKey;
    public ApiClient client;
    public AccountAccessor accountAccessor;
    public Set scopes;
    public boolean connected;

    public ApiConnectTask(ApiManager manager, ApiKey apiKey, ApiClient client) {
        this.manager = manager;
        this.apiKey = apiKey;
        this.client = client;
    }

    // The binding result is handled on the main thread by MultiTaskRunnable kind 1.
    public void onBindingReport(ConnectionStatus status) {
        new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(status, 1, this));
    }
}
