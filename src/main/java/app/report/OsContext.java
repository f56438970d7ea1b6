/*
 * Captures operating system details at construction, the release, build id, kernel version and a
 * rooted flag taken from the reporting context, and serializes them as a JSON object that omits
 * missing values.
 */
package app.report;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.privonor.sdk.t0_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class OsContext implements JsonSerializable {
    @Nullable
    public final String version;
    @Nullable
    public final String build;
    @Nullable
    public final String kernelVersion;
    @Nullable
    public final Boolean rooted;

    public OsContext(@NonNull Context2 context2) {
        this.version = Build.VERSION.RELEASE;
        this.build = Build.ID;
        String osVersion = null;
        try {
            // A SecurityException or other failure leaves the kernel version null instead of
            // failing construction.
            osVersion = System.getProperty("os.version");
        } catch (Exception e) {
        }
        this.kernelVersion = osVersion;
        this.rooted = ((t0_2) context2).f;
    }

    @NonNull
    @Override
    public JSONObject toJsonObject() throws JSONException {
        final JSONObject json = new JSONObject();
        // The check always passes on this constant, so name is always written.
        if (!JsonUtils.isNullOrEmpty("Android")) json.put("name", "Android");
        if (!JsonUtils.isNullOrEmpty(version)) json.put("version", version);
        if (!JsonUtils.isNullOrEmpty(build)) json.put("build", build);
        if (!JsonUtils.isNullOrEmpty(kernelVersion)) json.put("kernel_version", kernelVersion);
        if (rooted != null) json.put("rooted", rooted);
        return json;
    }
}
