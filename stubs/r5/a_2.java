// Stand-in for an obfuscated internal of Firebase Crashlytics (package r5): e is the length of a session file name's prefix (outside SDK not served; called members only).
package r5;

public final class a_2 {
    public static final int e = 15;
}
