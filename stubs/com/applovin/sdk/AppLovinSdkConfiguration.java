// Stand-in for AppLovin's AppLovinSdkConfiguration (SDK not served): the country comes from the device's locale.
package com.applovin.sdk;

import java.util.Locale;

public class AppLovinSdkConfiguration {
    public enum ConsentDialogState { UNKNOWN, APPLIES, DOES_NOT_APPLY }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public ConsentDialogState getConsentDialogState() {
        return ConsentDialogState.UNKNOWN;
    }
}
