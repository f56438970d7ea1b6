package config;

/**
 * When and how the app may use the network.
 */
public interface NetworkPolicy {
}
