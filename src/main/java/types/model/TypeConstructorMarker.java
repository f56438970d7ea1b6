/*
 * Marker interface with no members, treating type constructors as rigid type markers.
 */
package types.model;

public interface TypeConstructorMarker extends RigidTypeMarker {

}
