// Stand-in for the Facebook SDK's instrument reports folder (obfuscated package o3): b the folder, e sends reports (outside SDK not served; called members only).
package o3;

import com.facebook.GraphRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

public final class b_2 {
    public static volatile File reportsDir;

    public static File b() {
        return reportsDir;
    }

    public static void e(String key, JSONArray reports, GraphRequest.b_2 callback) {
        JSONObject params = new JSONObject();
        try {
            params.put(key, reports.toString());
        } catch (Exception ignored) {
        }
        GraphRequest.c_2.h(null, String.format("%s/instruments", y2.m_2.b()), params, callback).d();
    }
}
