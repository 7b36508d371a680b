/*
 * Null checks that throw a NullPointerException, naming the checked expression where one is given.
 */
package S0;

public final class Checks {
    public static void checkNotNullValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
