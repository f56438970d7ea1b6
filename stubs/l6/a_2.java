// Stand-in for an obfuscated internal of Firebase's storage (its cancellation registry, package l6) (outside SDK not served; called members only).
package l6;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class a_2 {
    public static final Registry c = new Registry();

    public static class Registry {
        private final Set<Object> keys = ConcurrentHashMap.newKeySet();

        public void a(Object key) {
            keys.remove(key);
        }
    }
}
