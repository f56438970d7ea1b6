/*
 * Marker interface with no members, placing captured types under FlexibleTypeBase.
 */
package types.model;

public interface CapturedTypeMarker extends FlexibleTypeBase {
}
