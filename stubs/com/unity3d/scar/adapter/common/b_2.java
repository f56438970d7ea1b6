// Stand-in for an obfuscated internal of the Unity Ads SDK (the SCAR ads error handler) (outside SDK not served; called members only).
package com.unity3d.scar.adapter.common;

public interface b_2<T> {
    void handleError(T error);
}
