package app.cache;

/**
 * What a RequestCreator is asked to build.
 */
public interface CreationRequest {
}
