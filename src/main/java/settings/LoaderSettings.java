package settings;

/**
 * Settings of a loader (see app.cache.LoaderController).
 */
public interface LoaderSettings {
}
