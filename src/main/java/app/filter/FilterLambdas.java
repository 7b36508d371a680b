/*
 * Comparator whose number picks the comparison it does. Number 3 orders Map.Entry items by their
 * String key in natural order, which gives the run order of the registered filters.
 */
package app.filter;

import java.util.Comparator;
import java.util.Map;

public final class FilterLambdas implements Comparator<Map.Entry<String, ?>> {
    public final int classId;

    public FilterLambdas(int classId) {
        this.classId = classId;
    }

    public final int compare(Map.Entry<String, ?> first, Map.Entry<String, ?> second) {
        switch (this.classId) {
            case 3:
                return first.getKey().compareTo(second.getKey());
            default:
                throw new UnsupportedOperationException("no comparison " + this.classId);
        }
    }
}
