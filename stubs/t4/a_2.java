// Stand-in for an obfuscated internal of Play Integrity (package t4; Play services are stand-ins in this build): the IntegrityManager. No Play Store answers here, so the token is an unsigned one made on the device: the package name and the request's nonce, Base64-encoded (outside SDK not served; called members only).
package t4;

import android.content.Context;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class a_2 {
    private final Context context;

    a_2(Context context) {
        this.context = context;
    }

    public Task<c_2> a(d_2 request) {
        TaskCompletionSource<c_2> source = new TaskCompletionSource<>();
        try {
            if (request.nonce == null || request.nonce.isEmpty()) throw new IllegalArgumentException("Nonce is empty");
            JSONObject payload = new JSONObject()
                    .put("packageName", context.getPackageName())
                    .put("nonce", request.nonce)
                    .put("timestampMillis", System.currentTimeMillis());
            source.setResult(new c_2(Base64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
