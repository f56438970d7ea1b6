/*
 * Integer codes for attribution providers, used by ConversionSync to choose a handler.
 */
package ai.solsavia.analyse.thirdparty;

import androidx.annotation.Keep;

@Keep
public class ThirdPartyShareType {
    public static final int APPS_FLYER = 1;
    public static final int ADJUST = 2;

    private ThirdPartyShareType() {}
}
