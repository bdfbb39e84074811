/*
 * Declares a single method that returns a boolean flag value, typed as Object.
 */
package app.config;

public interface BooleanFlagProvider {
    Object getBooleanFlag();
}
