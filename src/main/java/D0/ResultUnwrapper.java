/*
 * Reads a result that may be a Failure: exceptionOrNull gives the wrapped Throwable of a Failure
 * and null for any other result.
 */
package D0;

public final class ResultUnwrapper {
    public static Throwable exceptionOrNull(Object result) {
        if (result instanceof Failure) {
            return ((Failure) result).exception;
        }
        return null;
    }
}
