// Stand-in for library code that can't be fetched here; only what this project calls.
package webview;

import android.webkit.WebViewClient;

public class ClientProxy extends WebViewClient {
    public ClientProxy(ProxyApi api) {
    }
}
