package config;

/**
 * The app's stored preferences.
 */
public interface PreferenceStore {
}
