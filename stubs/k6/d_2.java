// Stand-in for an obfuscated internal of Firebase's platform info (a library version, package k6) (outside SDK not served; called members only).
package k6;

public class d_2 {
}
