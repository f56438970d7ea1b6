// Stand-in for InMobi's InMobiBanner (with its obfuscated callback a) (outside SDK not served; called members only).
package com.inmobi.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.inmobi.ads.controllers.PublisherCallbacks;

public class InMobiBanner extends RelativeLayout {
    public InMobiBanner(Context context) {
        super(context);
    }

    public static void a(InMobiBanner banner, PublisherCallbacks callbacks, boolean flag) {
    }
}
