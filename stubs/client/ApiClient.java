// Stand-in for library code that can't be fetched here; only what this project calls.
package client;

import common.AccountAccessor;
import java.util.Set;

public interface ApiClient {
    boolean requiresSignIn();
    void getRemoteService(AccountAccessor accessor, Set scopes);
    Set getScopes();
    void disconnect(String reason);
}
