/*
 * A closed long range with step 1 built on LongProgression, adding equality, hashing and an a..b
 * text form in which every empty range, first above last, counts as equal to every other empty
 * range.
 */
package ranges;

public final class LongRange extends LongProgression implements ClosedRange {
    static {
        new LongRange(1L, 0L);
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (other instanceof LongRange) {
            // Two empty ranges are equal whatever their bounds, so 5..2 equals 1..0.
            if (this.first > this.last) {
                if (((LongRange) other).first > ((LongRange) other).last) {
                    return true;
                }
            }
            if (this.first == ((LongRange) other).first && this.last == ((LongRange) other).last) {
                return true;
            }
        }
        return false;
    }

    public LongRange(long start, long endInclusive) {
        super(start, endInclusive);
    }

    @Override // ranges.ClosedRange
    public final Comparable getEndInclusive() {
        return Long.valueOf(this.last);
    }

    @Override // ranges.ClosedRange
    public final Comparable getStart() {
        return Long.valueOf(this.first);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        long start = this.first;
        long end = this.last;
        // Each bound is folded to 32 bits by XOR of its halves, as Long.hashCode does; e.g. 2..5
        // gives 5 + 31*2 = 67, and empty ranges give -1.
        return this.first > this.last ? -1 : (int) ((end ^ (end >>> 32)) + (31 * (start ^ (start >>> 32))));
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.first + ".." + this.last;
    }
}
