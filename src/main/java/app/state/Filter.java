/*
 * One filter that the library's caller implements and registers. apply gets the caller's list
 * object and the input items, and returns a FilterStats; anything else counts as a failure.
 */
package app.state;

import java.util.ArrayList;

public interface Filter {
    Object apply(Object list, ArrayList<Object> input);
}
