// Stand-in for Firebase's ComponentRegistrar (outside SDK not served; called members only).
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List<?> getComponents();
}
