// Stand-in for an obfuscated internal of the Pangle SDK (an ad load response) (outside SDK not served; called members only).
package com.bytedance.sdk.openadsdk.d.p;

public class k_2 {
}
