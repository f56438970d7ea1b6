// Stand-in for Firebase's FirebaseMessagingRegistrar (a its component factory, obfuscated) (outside SDK not served; called members only).
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.List;

import com.google.firebase.components.ComponentRegistrar;

public class FirebaseMessagingRegistrar implements ComponentRegistrar {
    public static Object a(g5.o container) {
        return new FirebaseMessagingRegistrar();
    }

    @Override
    public List<?> getComponents() {
        return Collections.emptyList();
    }
}
