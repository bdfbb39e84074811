/*
 * Settles a result with either a value or a failure.
 */
package app.runner;

public interface ResultFuture {
    void setValue(Object value);

    void setFailure(Throwable failure);
}
