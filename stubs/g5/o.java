// Stand-in for an obfuscated internal of Firebase's components runtime (ComponentContainer, obfuscated package g5): h gives every component of a type (outside SDK not served; called members only).
package g5;

import java.util.Set;

public interface o {
    <T> Set<T> h(Class<T> type);
}
