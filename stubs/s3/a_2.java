// Stand-in for the Facebook SDK's error report data (obfuscated package s3): b the message, c the time read from the report file (outside SDK not served; called members only).
package s3;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

public final class a_2 {
    public String b;
    public Long c;

    public a_2(File file) {
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
            b = json.optString("error_message", null);
            c = json.has("timestamp") ? json.optLong("timestamp") : null;
        } catch (Exception ignored) {
        }
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("error_message", b);
            json.put("timestamp", c);
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
