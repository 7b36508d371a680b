/*
 * Immutable record of one filtering pass: whether filtering was on, how many items went in, how
 * many authors were resolved, how many items were removed, and how many users were hidden.
 * Equality, hashing and the text form all use all five fields.
 */
package app.filter;

public final class FilterStats {
    public final int authorResolvedCount;
    public final boolean enabled;

    public final int hiddenUserCount;
    public final int inputCount;
    public final int removedCount;

    public FilterStats(boolean enabled, int inputCount, int authorResolvedCount, int removedCount, int hiddenUserCount) {
        this.inputCount = inputCount;
        this.authorResolvedCount = authorResolvedCount;
        this.removedCount = removedCount;
        this.enabled = enabled;
        this.hiddenUserCount = hiddenUserCount;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FilterStats)) {
            return false;
        }
        FilterStats filterStats = (FilterStats) other;
        if (this.inputCount != filterStats.inputCount || this.authorResolvedCount != filterStats.authorResolvedCount || this.removedCount != filterStats.removedCount || this.enabled != filterStats.enabled || this.hiddenUserCount != filterStats.hiddenUserCount) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields in a fixed order with multiplier 31, starting from inputCount. hiddenUserCount is
        // added last without a multiplier, and this must stay in step with the fields compared in
        // equals.
        return (((Integer.hashCode(this.inputCount) * 31 + this.authorResolvedCount) * 31 + this.removedCount) * 31 + Boolean.hashCode(this.enabled)) * 31 + Integer.hashCode(this.hiddenUserCount);
    }

    public final String toString() {
        return "FilterStats(inputCount=" + this.inputCount + ", authorResolvedCount=" + this.authorResolvedCount + ", removedCount=" + this.removedCount + ", enabled=" + this.enabled + ", hiddenUserCount=" + this.hiddenUserCount + ")";
    }
}
