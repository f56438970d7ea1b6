// Stand-in for Adjust's AdjustAttribution (SDK not served).
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
    public String adid;
    public String costType;
    public Double costAmount;
    public String costCurrency;
    public String fbInstallReferrer;

    static AdjustAttribution organic(String adid) {
        AdjustAttribution a = new AdjustAttribution();
        a.trackerName = "Organic";
        a.network = "Organic";
        a.adid = adid;
        return a;
    }

    @Override
    public String toString() {
        return "tt:" + trackerToken + " tn:" + trackerName + " net:" + network + " cam:" + campaign
                + " adg:" + adgroup + " cre:" + creative + " cl:" + clickLabel + " adid:" + adid;
    }
}
