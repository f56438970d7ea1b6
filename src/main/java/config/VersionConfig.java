package config;

/**
 * Which server API generation requests use; 2 is the current one.
 */
public final class VersionConfig {
    public static volatile int apiMode = 2;
}
