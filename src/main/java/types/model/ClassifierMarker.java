package types.model;

/**
 * Marker interface with no members, placing classifiers under FlexibleTypeBase.
 */
public interface ClassifierMarker extends FlexibleTypeBase {
}
