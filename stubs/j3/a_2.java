// Stand-in for the Facebook SDK's restrictive data filter (obfuscated package j3): b enabled, d the rules, e event names to process (outside SDK not served; called members only).
package j3;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class a_2 {
    public static volatile boolean b;
    public static final List<a_3> d = new CopyOnWriteArrayList<>();
    public static final Set<String> e = new HashSet<>();

    public static final class a_3 {
        public final String a;
        public Map<String, String> b;

        public a_3(String eventName, Map<String, String> params) {
            a = eventName;
            b = params;
        }
    }
}
