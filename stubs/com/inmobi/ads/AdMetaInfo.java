// Stand-in for InMobi's AdMetaInfo (the loaded ad's metadata) (outside SDK not served; called members only).
package com.inmobi.ads;

public class AdMetaInfo {
    public final String creativeID;
    public final double bid;

    public AdMetaInfo(String creativeID, double bid) {
        this.creativeID = creativeID;
        this.bid = bid;
    }
}
