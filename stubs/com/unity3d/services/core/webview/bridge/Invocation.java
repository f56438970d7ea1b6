// Stand-in for Unity Ads' webview bridge Invocation (outside SDK not served; called members only).
package com.unity3d.services.core.webview.bridge;

public class Invocation {
}
