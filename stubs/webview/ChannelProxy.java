// Stand-in for library code that can't be fetched here; only what this project calls.
package webview;

public class ChannelProxy {
    public final String channelName;

    public ChannelProxy(String channelName, ProxyApi api) {
        this.channelName = channelName;
    }
}
