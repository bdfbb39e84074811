// Stand-in for library code that can't be fetched here; only what this project calls.
package webview;

public class ProxyApi {
    public final ProxyRegistrar registrar;

    public ProxyApi(ProxyRegistrar registrar) {
        this.registrar = registrar;
    }
}
