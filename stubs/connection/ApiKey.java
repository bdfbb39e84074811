// Stand-in for library code that can't be fetched here; only what this project calls.
package connection;

public class ApiKey {
    private final String apiName;

    public ApiKey(String apiName) {
        this.apiName = apiName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ApiKey && apiName.equals(((ApiKey) other).apiName);
    }

    @Override
    public int hashCode() {
        return apiName.hashCode();
    }
}
