package com.dorrezo.space.web;

/**
 * Marker argument of WebViewManager's holder constructor; only InstanceHolder builds the manager.
 */
final class InstanceGuard {
    private InstanceGuard() {
    }
}
