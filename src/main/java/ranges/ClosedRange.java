/*
 * Declares a range bounded by a comparable start and an inclusive end.
 */
package ranges;

public interface ClosedRange<T extends Comparable<? super T>> {
    T getEndInclusive();

    T getStart();

}
