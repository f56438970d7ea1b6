// Stand-in for Unity Ads' IInvocationCallbackInvoker (outside SDK not served; called members only).
package com.unity3d.services.core.webview.bridge;

public interface IInvocationCallbackInvoker {
    void invokeCallback(Invocation invocation);
}
