/*
 * String joining and hash folding helpers: concat and concat3 join their arguments, hashInt and
 * hashBoolean add a value to an accumulator and multiply the sum.
 */
package L;

public final class HashUtil {
    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static int hashInt(int value, int acc, int mult) {
        return (acc + value) * mult;
    }

    public static int hashBoolean(int acc, int mult, boolean value) {
        return (acc + Boolean.hashCode(value)) * mult;
    }
}
