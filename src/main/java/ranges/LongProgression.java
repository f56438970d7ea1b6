/*
 * Holds a long progression with step 1 from start to an inclusive end and walks it with
 * LongProgressionIterator.
 */
package ranges;

import java.util.Iterator;

public class LongProgression implements Iterable<Long>, markers.ClosedRangeMarker {
    public final long first;
    public final long last;
    public final long step;

    public LongProgression(long start, long endInclusive) {
        this.first = start;
        // With modulus 1 every remainder is 0, so mod3 is 0 and last equals endInclusive; e.g.
        // start 3, end 7 gives last 7.
        long modulus = 1L;
        long mod = endInclusive % modulus;
        if (mod < 0) {
            mod += modulus;
        }
        long mod2 = start % modulus;
        if (mod2 < 0) {
            mod2 += modulus;
        }
        long mod3 = (mod - mod2) % modulus;
        if (mod3 < 0) {
            mod3 += modulus;
        }
        this.last = endInclusive - mod3;
        this.step = 1L;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new LongProgressionIterator(this.first, this.last, this.step);
    }
}
