// Stand-in for Firebase's StorageRegistrar (a its component factory, obfuscated) (outside SDK not served; called members only).
package com.google.firebase.storage;

import java.util.Collections;
import java.util.List;

import com.google.firebase.components.ComponentRegistrar;

public class StorageRegistrar implements ComponentRegistrar {
    public static Object a(g5.o container) {
        return new StorageRegistrar();
    }

    @Override
    public List<?> getComponents() {
        return Collections.emptyList();
    }
}
