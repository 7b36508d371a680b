/*
 * Tests that FilterStats equality and hashing use all five fields.
 */
package app.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.List;
import org.junit.jupiter.api.Test;

class FilterStatsTest {
    @Test
    void equalityAndHashUseEveryField() {
        // The baseline takes one value per constructor argument, so each field can be varied on
        // its own below.
        FilterStats stats = new FilterStats(true, 5, 2, 1, 3);
        assertEquals(stats, new FilterStats(true, 5, 2, 1, 3));
        assertEquals(stats.hashCode(), new FilterStats(true, 5, 2, 1, 3).hashCode());
        // Each of these differs from stats in exactly one of the five fields, taken in constructor
        // order.
        for (FilterStats other : List.of(new FilterStats(false, 5, 2, 1, 3), new FilterStats(true, 6, 2, 1, 3),
                new FilterStats(true, 5, 9, 1, 3), new FilterStats(true, 5, 2, 9, 3), new FilterStats(true, 5, 2, 1, 9))) {
            assertNotEquals(stats, other);
            // Stricter than the hashCode contract: a change in any single field must also change
            // the hash, not just break equality.
            assertNotEquals(stats.hashCode(), other.hashCode());
        }
    }
}
