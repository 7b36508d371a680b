/*
 * Example caller of the library: registers three filters over the items given as arguments, prints
 * the merged FilterStats and the items left, then shows collectMethods, isHooked and logSubmit.
 */
import app.filter.FilterRegistry;
import app.filter.FilterStats;
import app.filter.Registration;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

public final class Example {
    public interface Submitter {
        void submit();
    }

    public static class Form {
        public void reset() {
        }
    }

    /**
     * ChatForm gets reset from its superclass Form and submit from the Submitter interface, so the
     * collectMethods call below has a superclass and an interface to walk.
     */
    public static final class ChatForm extends Form implements Submitter {
        public void submit() {
        }
    }

    public static void main(String[] args) throws Exception {
        // Copied into an ArrayList because the fixed-size list from Arrays.asList throws
        // UnsupportedOperationException when removeIf actually removes an element.
        ArrayList<Object> items = new ArrayList<>(Arrays.asList(args));
        FilterRegistry.registrations.put("spam", new Registration((list, input) -> {
            int before = input.size();
            input.removeIf(item -> item.toString().startsWith("spam:"));
            // Removed is the size drop: for arguments spam:a, b and spam:c, before is 3 and one
            // item is left, so removed is 2.
            return new FilterStats(true, before, 0, before - input.size(), 0);
        }));
        FilterRegistry.registrations.put("authors", new Registration((list, input) -> {
            int authors = (int) input.stream().filter(item -> item.toString().contains("@")).count();
            int hidden = (int) input.stream().filter(item -> item.toString().startsWith("hidden:")).count();
            // Counts only and leaves the input as it is: authors are items containing @, and
            // hidden users are items starting with hidden:.
            return new FilterStats(true, input.size(), authors, 0, hidden);
        }));
        FilterRegistry.registrations.put("nonEmpty", new Registration((list, input) -> {
            if (input.isEmpty()) {
                // With no arguments, this filter fails instead of returning stats.
                throw new IllegalArgumentException("no items");
            }
            return new FilterStats(false, input.size(), 0, 0, 0);
        }));
        // The same list is passed as both list and input, so the spam filter's removals show in
        // the items printed below.
        FilterStats stats = FilterRegistry.applyFilters(items, items);
        System.out.println(stats);
        System.out.println("left: " + items);

        LinkedHashSet<Method> methods = new LinkedHashSet<>();
        FilterRegistry.collectMethods(methods, ChatForm.class);
        System.out.println("methods of " + ChatForm.class.getName() + ": " + methods.size());
        System.out.println("hooked before: " + FilterRegistry.isHooked(ChatForm.class));
        // Adds a key in the form the registry tests use for a hooked submit method, placed between
        // the two isHooked calls.
        FilterRegistry.hookedSubmissionMethods.add("sns-mvvm-submit-" + ChatForm.class.getName() + "-submit");
        System.out.println("hooked after: " + FilterRegistry.isHooked(ChatForm.class));
        Method submit = ChatForm.class.getMethod("submit");
        FilterRegistry.logSubmit(submit, stats);
        // Same method name again; FilterRegistryTest expects logSubmit to log only the first call
        // for each method name.
        FilterRegistry.logSubmit(submit, stats);
    }
}
