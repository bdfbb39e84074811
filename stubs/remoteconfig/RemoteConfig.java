// Stand-in for library code that can't be fetched here; only what this project calls.
package remoteconfig;

public class RemoteConfig {
    public final RolloutsHandler rolloutsHandler;

    public RemoteConfig(RolloutsHandler rolloutsHandler) {
        this.rolloutsHandler = rolloutsHandler;
    }
}
