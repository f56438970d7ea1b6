// Stand-in for an obfuscated internal of Firebase Cloud Messaging (package e4): the continuation after a message was handed to the service; the result is done (-1) whatever the hand-off reported (outside SDK not served; called members only).
package e4;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class b_2 implements Continuation<Object, Object> {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object then(Task<Object> task) {
        return -1;
    }
}
