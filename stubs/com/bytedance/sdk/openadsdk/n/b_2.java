// Stand-in for an obfuscated internal of the Pangle SDK (the network config provider; e its config id) (outside SDK not served; called members only).
package com.bytedance.sdk.openadsdk.n;

public class b_2 {
    public final int configId;

    public b_2(int configId) {
        this.configId = configId;
    }

    public int e() {
        return configId;
    }
}
