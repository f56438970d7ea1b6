// Stand-in for an obfuscated internal of the InMobi SDK (its ad configuration with the OMID part) (outside SDK not served; called members only).
package com.inmobi.commons.core.configs;

public class AdConfig {
    public static class OmidConfig {
    }
}
