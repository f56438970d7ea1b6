// Stand-in for an obfuscated internal of Firebase Cloud Messaging (stand-in build): the token store, d reads the stored token (outside SDK not served; called members only).
package com.google.firebase.messaging;

public class o {
    public volatile String token;

    public String d() {
        return token;
    }
}
