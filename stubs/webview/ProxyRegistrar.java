// Stand-in for library code that can't be fetched here; only what this project calls.
package webview;

public class ProxyRegistrar {
    public final InstanceManager instanceManager;

    public ProxyRegistrar(InstanceManager instanceManager) {
        this.instanceManager = instanceManager;
    }
}
