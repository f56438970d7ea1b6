/*
 * Iterates ints from first toward last by a fixed step, ending once it has returned last.
 */
package ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    public final int step;
    public final int last;
    public boolean hasMore;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean hasElements = true;
        // Empty when the step points away from last, e.g. first 5, last 2, step 1.
        if (step > 0 ? first > last : first < last) {
            hasElements = false;
        }
        this.hasMore = hasElements;
        // With no elements, next is parked at last so that hasMore alone marks the end and a call
        // to nextInt throws.
        this.next = this.hasMore ? first : last;
    }

    @Override
    public final int nextInt() {
        int value = this.next;
        // Reaching last stops stepping, so last is returned exactly once; e.g. 1, 3, step 1 yields
        // 1, 2, 3. last must be reachable from first by whole steps.
        if (value == this.last) {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }
            this.hasMore = false;
        } else {
            this.next += this.step;
        }
        return value;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.hasMore;
    }
}
