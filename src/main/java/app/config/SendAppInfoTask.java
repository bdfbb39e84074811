package app.config;

/** Kind 1 (the only one): hands the app info to the service, which files it under its app id. */
public final class SendAppInfoTask implements Runnable {
    private final ServiceClient client;
    private final AppInfo appInfo;

    public SendAppInfoTask(ServiceClient client, AppInfo appInfo, int kind) {
        this.client = client;
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        // Keyed by appId, so sending again replaces the earlier info for that app.
        client.service.engine.appInfos.put(appInfo.appId, appInfo);
    }
}
