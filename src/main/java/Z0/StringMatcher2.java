/*
 * String matching: startsWith tells whether a string begins with a prefix, ignoring case only when
 * asked.
 */
package Z0;

public final class StringMatcher2 {
    public static boolean startsWith(String s, boolean ignoreCase, String prefix) {
        return s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
