package types.model;

/**
 * A type that may have flexible bounds; the classifier, captured and simple markers extend it.
 */
public interface FlexibleTypeBase extends KotlinTypeMarker {
}
