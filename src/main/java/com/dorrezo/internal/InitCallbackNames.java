package com.dorrezo.internal;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * SDK events sent to /log whatever the init config lists: the listener callbacks.
 */
public final class InitCallbackNames {
    public static final Set<String> callbackNames = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "onInitSuccess", "onInitFailed",
            "onBannerReady", "onBannerLoadFailed", "onBannerShowFailed",
            "onOfferWallOpen", "onOfferWallOpenFailed", "onOfferWallClose",
            "onInteractiveOpen", "onInteractiveOpenFailed", "onInteractiveClose",
            "onGSpaceOpen", "onGSpaceFailed", "onGSpaceClose")));
}
