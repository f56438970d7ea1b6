// Stand-in for Firebase's TransportRegistrar (a its component factory, obfuscated) (outside SDK not served; called members only).
package com.google.firebase.datatransport;

import java.util.Collections;
import java.util.List;

import com.google.firebase.components.ComponentRegistrar;

public class TransportRegistrar implements ComponentRegistrar {
    public static Object a(g5.o container) {
        return new TransportRegistrar();
    }

    @Override
    public List<?> getComponents() {
        return Collections.emptyList();
    }
}
