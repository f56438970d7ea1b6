// Stand-in for the Unity Ads SCAR ad metadata (ScarAdMetadata), under the name the code gives it (outside SDK not served; called members only).
package scar;

public class AdMetadata {
    private final String adString;

    public AdMetadata(String adString) {
        this.adString = adString;
    }

    public String getAdString() {
        return adString;
    }
}
