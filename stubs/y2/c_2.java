// Stand-in for the Facebook SDK's request callbacks (obfuscated package y2, merged: kind picks the callback) (outside SDK not served; called members only).
package y2;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

public class c_2 implements GraphRequest.b_2 {
    public final Object target;
    public final int kind;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void a(GraphResponse response) {
    }
}
