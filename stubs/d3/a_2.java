// Stand-in for the Facebook SDK's deprecated parameters filter (obfuscated package d3): b enabled, a its lock, c the rules, d deprecated events (outside SDK not served; called members only).
package d3;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class a_2 {
    public static volatile boolean b;
    public static final Object a = new Object();
    public static final List<a_3> c = new ArrayList<>();
    public static final Set<String> d = new HashSet<>();

    public static final class a_3 {
        public final String a;
        public List<String> b;

        public a_3(String eventName, List<String> params) {
            a = eventName;
            b = params;
        }
    }
}
