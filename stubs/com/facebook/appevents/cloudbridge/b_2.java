// Stand-in for the Facebook SDK's cloudbridge settings holder (obfuscated); b is its log tag (outside SDK not served; called members only).
package com.facebook.appevents.cloudbridge;

public final class b_2 {
    public static final String b = "AppEventsConversionsAPITransformerWebRequests";
}
