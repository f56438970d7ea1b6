/*
 * Contract for an action with a name, an action string and a minimum version.
 */
package app.analytics;

public interface ProtocolAction {
    String getAction();
    int getMinVersion();
    String name();
}
