// Stand-in for an obfuscated internal of Firebase's platform info (the user agent publisher, package k6) (outside SDK not served; called members only).
package k6;

import java.util.Set;

public class b_2 {
    public final Set<?> components;
    public final c_2 versions;

    public b_2(Set<?> components, c_2 versions) {
        this.components = components;
        this.versions = versions;
    }
}
