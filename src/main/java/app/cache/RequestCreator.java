/*
 * Factory that builds a CreatedObject subtype from a CreationRequest.
 */
package app.cache;

public interface RequestCreator<T extends CreatedObject> {
    T create(CreationRequest request);
}
