/*
 * Iterates longs from first toward last by a fixed step, stopping after it yields last.
 */
package ranges;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

public final class LongProgressionIterator extends LongIterator {
    public final long step;
    public final long last;
    public boolean hasMore;
    public long next;

    public LongProgressionIterator(long first, long last, long step) {
        this.step = step;
        this.last = last;
        boolean hasElements = true;
        // No elements when the step moves away from last, e.g. first 9, last 4, step 1.
        if (step > 0 ? first > last : first < last) {
            hasElements = false;
        }
        this.hasMore = hasElements;
        // An empty iterator starts at last with hasMore false, so the first nextLong throws
        // NoSuchElementException.
        this.next = !hasElements ? last : first;
    }

    @Override
    public final long nextLong() {
        long value = this.next;
        // Hitting last clears hasMore instead of stepping on, so last comes out once; e.g. 2..4
        // step 1 yields 2, 3, 4.
        if (value == this.last) {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }
            this.hasMore = false;
        } else {
            this.next = this.step + value;
        }
        return value;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.hasMore;
    }
}
