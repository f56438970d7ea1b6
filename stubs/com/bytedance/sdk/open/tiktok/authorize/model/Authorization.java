// Stand-in for the TikTok Open SDK's Authorization model (sign-in SDK, not served).
package com.bytedance.sdk.open.tiktok.authorize.model;

public class Authorization {
    public static class Request {
        public String scope;
        public String state;
        public String callerLocalEntry;
    }
}
