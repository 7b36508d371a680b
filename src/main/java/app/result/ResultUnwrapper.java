/*
 * Reads a result that may be a kotlin.Result.Failure: exceptionOrNull gives the wrapped Throwable of
 * a Failure and null for any other result. Kotlin's own exceptionOrNull has a name that Java can't
 * call.
 */
package app.result;

import kotlin.Result.Failure;

public final class ResultUnwrapper {
    public static Throwable exceptionOrNull(Object result) {
        if (result instanceof Failure) {
            return ((Failure) result).exception;
        }
        return null;
    }
}
