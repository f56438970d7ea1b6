// Stand-in for the Facebook SDK's on-device model (obfuscated package h3) (outside SDK not served; called members only).
package h3;

public class b_2 {
}
