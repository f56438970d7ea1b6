package types.model;

/**
 * A type argument together with its variance.
 */
public interface TypeProjectionMarker {
}
