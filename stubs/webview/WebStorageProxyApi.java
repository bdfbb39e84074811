// Stand-in for library code that can't be fetched here; only what this project calls.
package webview;

public class WebStorageProxyApi {
    public final ProxyRegistrar registrar;

    public WebStorageProxyApi(ProxyRegistrar registrar) {
        this.registrar = registrar;
    }
}
