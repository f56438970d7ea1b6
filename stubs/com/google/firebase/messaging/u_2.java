// Stand-in for an obfuscated internal of Firebase Cloud Messaging (stand-in build): the pending token requests, b by scope (outside SDK not served; called members only).
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class u_2 {
    public final Map<String, Object> b = new HashMap<>();
}
