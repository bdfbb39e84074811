/*
 * Wraps one app id string so that printing it yields the id itself.
 */
package app.config;

public final class AppIdTag {
    private final String appId;

    public AppIdTag(String appId) {
        this.appId = appId;
    }

    @Override
    public String toString() {
        return appId;
    }
}
