/*
 * Marker interface with no members, placing type parameters under KotlinTypeMarker.
 */
package types.model;

public interface TypeParameterMarker extends KotlinTypeMarker {
}
