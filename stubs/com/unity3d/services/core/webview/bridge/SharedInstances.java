// Stand-in for Unity Ads' SharedInstances (obfuscated member a hands an invocation's callback to the web view bridge) (outside SDK not served; called members only).
package com.unity3d.services.core.webview.bridge;

public final class SharedInstances {
    public static void a(Invocation invocation) {
    }
}
