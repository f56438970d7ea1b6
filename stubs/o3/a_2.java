// Stand-in for the Facebook SDK's crash shield switch (obfuscated package o3) (outside SDK not served; called members only).
package o3;

public final class a_2 {
    public static volatile boolean a;
}
