package types.model;

/**
 * The projection of one type argument, possibly a star.
 */
public interface TypeArgumentProjection extends TypeProjectionMarker {
}
