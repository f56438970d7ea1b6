/*
 * Declares a single check of whether two rigid type markers are equal.
 */
package types.model;

public interface TypeEqualityChecker {
    /**
     * 检查两个类型是否相等
     */
    boolean isEqualTypes(
            RigidTypeMarker a,
            RigidTypeMarker b
    );
}
