// Stand-in for the Facebook SDK's auto-logging setting (obfuscated package y2) (outside SDK not served; called members only).
package y2;

public final class EventLoggingSettings {
    public static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
