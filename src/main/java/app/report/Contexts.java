/*
 * Groups the device, OS and app descriptions of one Context2 into a JSON object under the keys
 * "device", "os" and "app". All three are built in the constructor, so DeviceContext's requirement
 * that the context also be a DeviceInfo applies here too.
 */
package app.report;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class Contexts implements JsonSerializable {
    public final OsContext os;

    public final DeviceContext device;

    public final AppContext app;

    public Contexts(@NonNull Context2 context) {
        this.device = new DeviceContext(context);
        this.os = new OsContext(context);
        this.app = new AppContext(context);
    }

    @NonNull
    @Override
    public JSONObject toJsonObject() throws JSONException {
        final JSONObject jsonObject = new JSONObject();

        if (this.device != null) {
            jsonObject.put("device", device.toJsonObject());
        }

        if (this.os != null) {
            jsonObject.put("os", os.toJsonObject());
        }

        if (this.app != null) {
            jsonObject.put("app", app.toJsonObject());
        }

        return jsonObject;
    }
}
