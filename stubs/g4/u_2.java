// Stand-in for an obfuscated internal of Google's datatransport (TransportImpl, package g4): a its event builder (outside SDK not served; called members only).
package g4;

import com.google.android.datatransport.Priority;

public class u_2 {
    public final Builder a = new Builder();

    public static class Builder {
        public Object e(Priority priority) {
            return priority;
        }
    }
}
