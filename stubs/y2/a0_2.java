// Stand-in for the Facebook SDK's user settings (obfuscated package y2): a tells whether automatic event logging is on (outside SDK not served; called members only).
package y2;

public final class a0_2 {
    public static volatile boolean autoLogAppEventsEnabled;

    public static boolean a() {
        return autoLogAppEventsEnabled;
    }
}
