/*
 * Marker interface with no members, treating type arguments as rigid type markers.
 */
package types.model;

public interface TypeArgumentMarker extends RigidTypeMarker {
}
