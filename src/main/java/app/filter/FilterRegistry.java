/*
 * Holds process-wide registries of filters and hooked submission methods, all in static concurrent
 * or synchronized collections shared across threads. applyFilters runs the registered filters in
 * sorted order, absorbs failures and merges their statistics. collectMethods walks a class
 * hierarchy for public methods, isHooked searches keys by a per-class prefix, and logSubmit
 * reports statistics only the first time a method name is seen.
 */
package app.filter;

import app.result.ResultUnwrapper;
import app.log.Logger;
import kotlin.Result.Failure;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class FilterRegistry {
    /**
     * Filters keyed by string. The key order here is not the run order, which comes from the sort
     * in applyFilters.
     */
    public static final ConcurrentHashMap<String, Registration> registrations = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap.KeySetView<String, Boolean> observedSubmitKeys = ConcurrentHashMap.newKeySet();
    public static final Map<Object, FilterStats> weakCache = Collections.synchronizedMap(new WeakHashMap());
    public static final ConcurrentHashMap.KeySetView<String, Boolean> hookedSubmissionMethods = ConcurrentHashMap.newKeySet();

    /**
     * Runs every registered filter over the input and merges their statistics.
     * A filter that throws is logged and counted as if it changed nothing.
     */
    public static FilterStats applyFilters(Object list, ArrayList<Object> input) {
        // The order comes from the comparator passed here, because ConcurrentHashMap keeps no
        // order of its own.
        Iterator<Map.Entry<String, Registration>> it = CollectionsKt.sortedWith(FilterRegistry.registrations.entrySet(), Map.Entry.comparingByKey()).iterator();
        boolean enabled = false;
        int authorsResolved = 0;
        int removed = 0;
        int hiddenUsers = 0;
        while (it.hasNext()) {
            Registration registration = it.next().getValue();
            Object result;
            try {
                // The cast sits inside the try, so a result of the wrong type is caught and
                // handled the same way as a thrown error.
                result = (FilterStats) registration.filter.apply(list, input);
            } catch (Throwable e) {
                result = new Failure(e);
            }
            Throwable th = ResultUnwrapper.exceptionOrNull(result);
            if (th != null) {
                Logger.logError("sns mvvm filter failed", th);
            }
            // A failed filter counts as disabled, with the current input size and zero resolved,
            // removed and hidden users, so it adds nothing to the totals.
            if (result instanceof Failure) {
                result = new FilterStats(false, input.size(), 0, 0, 0);
            }
            FilterStats stats = (FilterStats) result;
            authorsResolved += stats.authorResolvedCount;
            removed += stats.removedCount;
            // Resolved and removed counts are summed, and enabled is true if any filter reports
            // it. Hidden users keeps the largest single report, so filters reporting 4 and 7 give
            // 7, not 11.
            enabled = (enabled || stats.enabled);
            hiddenUsers = Math.max(hiddenUsers, stats.hiddenUserCount);
        }
        // The original input size is what is left plus what the filters removed
        return new FilterStats(enabled, input.size() + removed, authorsResolved, removed, hiddenUsers);
    }

    /** Adds the public methods of the class, its interfaces and superclasses (except Object). */
    public static final void collectMethods(LinkedHashSet<Method> linkedHashSet, Class<?> cls) {
        Method[] methods = cls.getMethods();
        Intrinsics.checkNotNullExpressionValue(methods, "getMethods(...)");
        for (Method method : methods) {
            // The set drops duplicates, which matters because the recursion meets inherited
            // methods again.
            linkedHashSet.add(method);
        }
        Class<?>[] interfaces = cls.getInterfaces();
        Intrinsics.checkNotNullExpressionValue(interfaces, "getInterfaces(...)");
        for (Class<?> iface : interfaces) {
            FilterRegistry.collectMethods(linkedHashSet, iface);
        }
        Class<?> superclass = cls.getSuperclass();
        if (superclass != null) {
            // Skipping Object stops the recursion at the top of the hierarchy. Object's public
            // methods already arrive through getMethods.
            if (superclass.equals(Object.class)) {
                superclass = null;
            }
            if (superclass != null) {
                FilterRegistry.collectMethods(linkedHashSet, superclass);
            }
        }
    }

    /** Whether a submission method of the given class has already been hooked. */
    public static boolean isHooked(Class<?> cls) {
        // Any key starting with this prefix counts, whatever follows the dash after the class
        // name.
        String prefix = "sns-mvvm-submit-" + cls.getName() + "-";
        ConcurrentHashMap.KeySetView<String, Boolean> keySet = hookedSubmissionMethods;
        Intrinsics.checkNotNullExpressionValue(keySet, "hookedSubmissionMethods");
        Iterator<String> it = keySet.iterator();
        while (it.hasNext()) {
            String key = it.next();
            Intrinsics.checkNotNull(key);
            if (StringsKt.startsWith(key, prefix, false)) {
                return true;
            }
        }
        return false;
    }

    /** Logs the statistics of a submit method once per method name. */
    public static void logSubmit(Method method, FilterStats filterStats) {
        String name = "submit-" + method.getName();
        // add returns false when the name is already present, so even concurrent callers log a
        // given name once. Overloads sharing a name share one entry.
        if (FilterRegistry.observedSubmitKeys.add(name)) {
            Logger.log("sns mvvm submit observed", method.getName(), "input=" + filterStats.inputCount, "enabled=" + filterStats.enabled, "hiddenUsers=" + filterStats.hiddenUserCount, "authorsResolved=" + filterStats.authorResolvedCount, "removed=" + filterStats.removedCount);
        }
    }
}
