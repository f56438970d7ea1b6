package app.report;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.annotation.NonNull;

import io.privonor.sdk.t0_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reporting app: package, label, version name and code, read once at construction.
 */
public final class AppContext implements JsonSerializable {
    public final String identifier;
    public String name;
    public String version;
    public String build;

    public AppContext(@NonNull Context2 context2) {
        Context context = ((t0_2) context2).context;
        this.identifier = context.getPackageName();
        try {
            this.name = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
            PackageInfo info = context.getPackageManager().getPackageInfo(identifier, 0);
            this.version = info.versionName;
            this.build = String.valueOf(info.versionCode);
        } catch (Exception ignored) {
            // Name and version stay unset and are left out of the JSON.
        }
    }

    @NonNull
    @Override
    public JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject().put("app_identifier", identifier);
        if (name != null) json.put("app_name", name);
        if (version != null) json.put("app_version", version);
        if (build != null) json.put("app_build", build);
        return json;
    }
}
