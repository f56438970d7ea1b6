// Stand-in for an obfuscated internal of the InMobi SDK (the base ad controller) (outside SDK not served; called members only).
package com.inmobi.ads.controllers;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.ta_2;

import java.util.Map;

public class e_2 {
    public static void l(e_2 t, InMobiAdRequestStatus status) {
    }

    public static void m(e_2 t, String message) {
    }

    public static void n(e_2 t, com.inmobi.ads.banner.a_2 loadResponse) {
    }

    public static void o(e_2 t, AdMetaInfo info) {
    }

    public static void p(e_2 t) {
    }

    public static void q(e_2 t, byte[] contents) {
    }

    public static void r(e_2 t, ta_2 configResponse) {
    }

    public static void s(e_2 t, InMobiAdRequestStatus status) {
    }

    public static void t(e_2 t, Map<?, ?> params) {
    }

    public static void u(e_2 t, Map<?, ?> params) {
    }

    public static void v(e_2 t) {
    }

    public static void w(e_2 t) {
    }
}
