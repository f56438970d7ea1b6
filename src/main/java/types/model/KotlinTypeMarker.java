package types.model;

/**
 * Any type the type system context works on.
 */
public interface KotlinTypeMarker {
}
