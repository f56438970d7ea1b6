// Stand-in for the Facebook SDK's crash shield (obfuscated package r3) (outside SDK not served; called members only).
package r3;

public final class a_2 {
    public static final a_2 a = new a_2();
}
