// Stand-in for an obfuscated internal of Firebase's components runtime (LazySet, obfuscated package g5): a the providers, b the values once resolved (outside SDK not served; called members only).
package g5;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import d6.b_2;

public class l_2 {
    public final Set<b_2> a = ConcurrentHashMap.newKeySet();
    public volatile Set<Object> b;
}
