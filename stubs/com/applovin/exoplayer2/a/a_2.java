// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (AnalyticsCollector: each static member hands one event to a listener) (outside SDK not served; called members only).
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.l.m_2;

public class a_2 {
    public static void b0(a_2 collector) {
    }

    public static void e0(b_2.a_2 time, ab_2 value, int state, b_2 listener) {
    }

    public static void g0(b_2.a_2 time, ak value, b_2 listener) {
    }

    public static void V(b_2.a_2 time, ac value, b_2 listener) {
    }

    public static void d0(b_2.a_2 time, com.applovin.exoplayer2.g.a_2 metadata, b_2 listener) {
    }

    public static void k(b_2.a_2 time, am value, b_2 listener) {
    }

    public static void v(b_2.a_2 time, com.applovin.exoplayer2.m.o value, b_2 listener) {
    }

    public static void u(b_2.a_2 time, an.a_2 value, b_2 listener) {
    }

    public static void h0(b_2.a_2 time, com.applovin.exoplayer2.h.m_2 value, b_2 listener) {
    }

    public static void M(a_2 collector, an player, b_2 listener, m_2 flags) {
    }

    public static void i0(b_2 listener, m_2 flags) {
    }
}
