// Stand-in for the Facebook SDK's app events source (obfuscated package z2) (outside SDK not served; called members only).
package z2;

public class b_2 {
}
