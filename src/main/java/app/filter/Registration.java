/*
 * Wraps one Filter as a value stored in the registry map. Equality and hash are delegated to the
 * wrapped filter, so a null filter would throw in both.
 */
package app.filter;

import app.state.Filter;

public final class Registration {
    public final Filter filter;

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof Registration) && this.filter.equals(((Registration)other).filter);
    }

    public final int hashCode() {
        return this.filter.hashCode();
    }

    public final String toString() {
        return "Registration(filter=" + this.filter + ")";
    }

    public Registration(Filter filter) {
        this.filter = filter;
    }
}
