/*
 * Tests of the four FilterRegistry jobs, called as a library caller calls them.
 */
package app.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.state.Filter;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each test works on FilterRegistry's static collections directly, so the tests share state and
 * are reset before every test.
 */
class FilterRegistryTest {
    interface Named {
        String name();
    }

    static class Base {
        public void submit() {
        }

        public void submit(int times) {
        }
    }

    /**
     * Foo inherits both submit overloads from Base and declares name from Named, giving
     * collectMethods a superclass and an interface to reach.
     */
    static class Foo extends Base implements Named {
        public String name() {
            return "foo";
        }
    }

    /**
     * FooBar's class name starts with Foo's class name, which the isHooked test relies on.
     */
    static class FooBar {
    }

    @BeforeEach
    void clear() {
        // All three collections are static and outlive a test, so without this a registration or
        // logged key from one test would carry into the next.
        FilterRegistry.registrations.clear();
        FilterRegistry.observedSubmitKeys.clear();
        FilterRegistry.hookedSubmissionMethods.clear();
    }

    private static void register(String key, Filter filter) {
        FilterRegistry.registrations.put(key, new Registration(filter));
    }

    /**
     * Captures everything written to System.err while action runs; the finally restores the old
     * stream even when an assertion inside fails, so later tests write to the real stream.
     */
    private static String stderrOf(Runnable action) {
        PrintStream old = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setErr(old);
        }
        return out.toString();
    }

    @Test
    void applyFiltersRunsInKeyOrderAndMergesStats() {
        List<String> order = new ArrayList<>();
        // Registered as c, a, b to show that the run order follows the keys, not the insertion
        // order.
        register("c", (list, input) -> {
            order.add("c");
            input.remove(0);
            return new FilterStats(false, 3, 2, 1, 7);
        });
        register("a", (list, input) -> {
            order.add("a");
            return new FilterStats(true, 3, 1, 0, 4);
        });
        register("b", (list, input) -> {
            order.add("b");
            input.remove(0);
            return new FilterStats(false, 3, 0, 1, 0);
        });
        ArrayList<Object> input = new ArrayList<>(List.of("x", "y", "z"));
        // Expected merge: enabled is true because a's is, input stays 3, authors is 2+1+0=3,
        // removed is 1+0+1=2, and hidden users is 7, the largest of 7, 4 and 0 rather than their
        // sum.
        assertEquals(new FilterStats(true, 3, 3, 2, 7), FilterRegistry.applyFilters(null, input));
        assertEquals(List.of("a", "b", "c"), order);
    }

    @Test
    void applyFiltersLogsFailuresAndCountsThemAsNothing() {
        register("a", (list, input) -> {
            throw new IllegalStateException("boom");
        });
        // Returning a value that isn't a FilterStats is expected to end in a ClassCastException
        // that is logged like the thrown exception.
        register("b", (list, input) -> "not stats");
        register("c", (list, input) -> new FilterStats(false, 1, 2, 0, 3));
        ArrayList<Object> input = new ArrayList<>(List.of("x"));
        // Both failing filters add nothing, so the result equals c's stats alone.
        String err = stderrOf(() -> assertEquals(new FilterStats(false, 1, 2, 0, 3), FilterRegistry.applyFilters(null, input)));
        assertTrue(err.contains("sns mvvm filter failed"), err);
        assertTrue(err.contains("boom") && err.contains("ClassCastException"), err);
    }

    @Test
    void collectMethodsFindsInterfaceAndSuperclassMethodsOnce() throws Exception {
        LinkedHashSet<Method> methods = new LinkedHashSet<>();
        FilterRegistry.collectMethods(methods, Foo.class);
        assertTrue(methods.contains(Named.class.getMethod("name")));
        assertTrue(methods.contains(Base.class.getMethod("submit")));
        // No method may be collected twice: the number of distinct generic signatures must equal
        // the set size.
        assertEquals(methods.size(), methods.stream().map(Method::toGenericString).distinct().count());
    }

    @Test
    void isHookedMatchesTheClassPrefixOnly() {
        FilterRegistry.hookedSubmissionMethods.add("sns-mvvm-submit-" + FooBar.class.getName() + "-submit");
        // Only FooBar's key exists, and a bare string prefix match on Foo's name would find it;
        // the test expects false.
        assertFalse(FilterRegistry.isHooked(Foo.class));
        FilterRegistry.hookedSubmissionMethods.add("sns-mvvm-submit-" + Foo.class.getName() + "-submit");
        assertTrue(FilterRegistry.isHooked(Foo.class));
    }

    @Test
    void logSubmitLogsOncePerMethodName() throws Exception {
        FilterStats stats = new FilterStats(true, 5, 2, 1, 3);
        String err = stderrOf(() -> {
            try {
                FilterRegistry.logSubmit(Base.class.getMethod("submit"), stats);
                // Same name as the previous call with another parameter list, so no second line is
                // expected for it.
                FilterRegistry.logSubmit(Base.class.getMethod("submit", int.class), stats);
                FilterRegistry.logSubmit(Named.class.getMethod("name"), stats);
            } catch (NoSuchMethodException e) {
                throw new AssertionError(e);
            }
        });
        // Exactly two lines, one for each distinct method name, with fields in the order input,
        // enabled, hiddenUsers, authorsResolved, removed.
        assertEquals(List.of(
                "sns mvvm submit observed submit input=5 enabled=true hiddenUsers=3 authorsResolved=2 removed=1",
                "sns mvvm submit observed name input=5 enabled=true hiddenUsers=3 authorsResolved=2 removed=1"),
                err.lines().toList());
    }
}
