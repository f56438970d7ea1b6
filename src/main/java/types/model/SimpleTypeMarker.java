package types.model;

/**
 * 简单类型
 */
public interface SimpleTypeMarker extends FlexibleTypeBase {
}
