// Stand-in for the Facebook SDK's cloudbridge settings callback (obfuscated) (outside SDK not served; called members only).
package com.facebook.appevents.cloudbridge;

import com.facebook.GraphResponse;
import com.facebook.GraphRequest;

public class a_2 implements GraphRequest.b_2 {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void a(GraphResponse response) {
    }
}
