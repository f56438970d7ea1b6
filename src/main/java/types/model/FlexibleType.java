package types.model;

/**
 * A type with distinct lower and upper bounds.
 */
public interface FlexibleType extends FlexibleTypeBase {
}
