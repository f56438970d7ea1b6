// Stand-in for an obfuscated internal of Firebase Cloud Messaging: a encodes a messaging event for the data transport (here its text, UTF-8) (outside SDK not served; called members only).
package com.google.firebase.messaging;

import java.nio.charset.StandardCharsets;

import streamencoder.StreamEncoder;

public final class s_2 {
    public static final StreamEncoder a = (value, out) -> out.write(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
}
