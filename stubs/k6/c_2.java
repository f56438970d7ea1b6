// Stand-in for an obfuscated internal of Firebase's platform info (the global library versions, package k6) (outside SDK not served; called members only).
package k6;

public class c_2 {
    public static volatile c_2 b;
}
