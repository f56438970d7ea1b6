// Stand-in for the Facebook SDK's thread check (obfuscated package t3) (outside SDK not served; called members only).
package t3;

public final class a_2 {
    public static final a_2 a = new a_2();
}
