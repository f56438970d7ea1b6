/*
 * Marker interface with no members, placing rigid types under KotlinTypeMarker.
 */
package types.model;

public interface RigidTypeMarker extends KotlinTypeMarker {
}
