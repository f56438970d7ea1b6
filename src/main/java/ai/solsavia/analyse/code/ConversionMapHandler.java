/*
 * Base for pushing a parameter map to a third party; it keeps the map by reference and builds a
 * log tag from the runtime subclass's simple name.
 */
package ai.solsavia.analyse.code;

import androidx.annotation.NonNull;

import java.util.Map;

public abstract class ConversionMapHandler {
    public final String tag;
    public final Map<String, Object> params;
    public ConversionMapHandler(@NonNull Map<String, Object> params) {
        this.tag = getClass().getSimpleName() + ": ";
        this.params = params;
    }
    public abstract void syncThirdPartyData();
}
