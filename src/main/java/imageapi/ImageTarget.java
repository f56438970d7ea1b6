package imageapi;

/**
 * Where a loaded image goes.
 */
public interface ImageTarget {
}
