// Stand-in for the Facebook SDK's model callbacks (obfuscated package g3) (outside SDK not served; called members only).
package g3;

public final class e_2 {
    public interface a_2 {
    }
}
