/*
 * An int range with step 1 from start to an inclusive end, empty when first exceeds last; EMPTY is
 * 1..0.
 */
package ranges;

public final class IntRange extends Progression implements ClosedRange {
    public static final IntRange EMPTY = new IntRange(1, 0);

    @Override
    public final boolean equals(Object other) {
        // All empty ranges compare equal whatever their bounds, so 3..1 equals EMPTY; other ranges
        // must match on both first and last.
        return other instanceof IntRange ? (isEmpty() && ((IntRange) other).isEmpty()) || (first == ((IntRange) other).first && last == ((IntRange) other).last) : false;
    }

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public final boolean contains(int value) {
        // No value passes both tests when first is above last, so an empty range contains nothing.
        return first <= value && value <= last;
    }

    @Override
    public final Comparable getEndInclusive() {
        return Integer.valueOf(last);
    }

    @Override
    public final Integer getStart() {
        return Integer.valueOf(first);
    }

    @Override
    public final int hashCode() {
        // Empty ranges share hash -1 to agree with equals; otherwise, e.g. first 2 and last 5, the
        // hash is 2*31+5 = 67.
        if (isEmpty()) {
            return -1;
        }
        return (first * 31) + last;
    }

    @Override
    public final boolean isEmpty() {
        return first > last;
    }

    @Override
    public final String toString() {
        return first + ".." + last;
    }
}
