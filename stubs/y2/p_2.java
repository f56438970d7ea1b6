// Stand-in for the Facebook SDK's GraphRequestBatch (obfuscated package y2) (outside SDK not served; called members only).
package y2;

import com.facebook.GraphRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class p_2 {
    public final List<GraphRequest> requests;

    public p_2(Collection<GraphRequest> requests) {
        this.requests = new ArrayList<>(requests);
    }
}
