package markers;

/**
 * Marks a range with both ends included.
 */
public interface ClosedRangeMarker {
}
