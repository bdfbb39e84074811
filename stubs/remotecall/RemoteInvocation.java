// Stand-in for library code that can't be fetched here; only what this project calls.
package remotecall;

public interface RemoteInvocation {
    void sendMessage(Object client, Object completionSource);
}
