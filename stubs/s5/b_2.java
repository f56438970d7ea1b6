// Stand-in for an obfuscated internal of Firebase's crash reporting transport (package s5): g its transport (outside SDK not served; called members only).
package s5;

public class b_2 {
    public Object g;
}
