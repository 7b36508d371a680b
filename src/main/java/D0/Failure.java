/*
 * A failed result: holds the Throwable that the failing call threw.
 */
package D0;

public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
