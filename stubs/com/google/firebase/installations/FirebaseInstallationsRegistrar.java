// Stand-in for Firebase's FirebaseInstallationsRegistrar (a its component factory, obfuscated) (outside SDK not served; called members only).
package com.google.firebase.installations;

import java.util.Collections;
import java.util.List;

import com.google.firebase.components.ComponentRegistrar;

public class FirebaseInstallationsRegistrar implements ComponentRegistrar {
    public static Object a(g5.o container) {
        return new FirebaseInstallationsRegistrar();
    }

    @Override
    public List<?> getComponents() {
        return Collections.emptyList();
    }
}
