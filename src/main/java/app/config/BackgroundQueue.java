/*
 * A sink for Runnable tasks; which thread runs them is up to each implementation.
 */
package app.config;

public interface BackgroundQueue {
    void execute(Runnable task);
}
