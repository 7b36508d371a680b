/*
 * Collection helpers: sortedWith copies an iterable into a new list sorted by a comparator,
 * leaving the iterable as it is.
 */
package E0;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class CollectionUtil {
    public static <T> List<T> sortedWith(Iterable<T> iterable, Comparator<? super T> comparator) {
        ArrayList<T> list = new ArrayList<>();
        for (T item : iterable) {
            list.add(item);
        }
        list.sort(comparator);
        return list;
    }
}
