package app.cache;

/**
 * An object that a RequestCreator builds.
 */
public interface CreatedObject {
}
