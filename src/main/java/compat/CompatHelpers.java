/*
 * Static one-line wrappers around Android calls. They cover PlaybackState.Builder extras,
 * accessibility traversal order, and boolean flags kept in a PersistableBundle under fixed keys.
 * Each getter reads the same key its matching setter writes.
 */
package compat;

import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class CompatHelpers {

    public static void setBuilderExtras(PlaybackState.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void putEmptyFlag(PersistableBundle bundle, boolean value) {
        bundle.putBoolean("", value);
    }

    /**
     * The node, not the host view, is the one told to come after host in accessibility traversal;
     * setTraversalBefore works the same way in the other direction.
     */
    public static void setTraversalAfter(View host, AccessibilityNodeInfo node) {
        node.setTraversalAfter(host);
    }

    public static boolean getEmptyFlag(PersistableBundle bundle) {
        return bundle.getBoolean("");
    }

    public static void setImportant(PersistableBundle bundle, boolean value) {
        bundle.putBoolean("isImportant", value);
    }

    public static void setTraversalBefore(View host, AccessibilityNodeInfo node) {
        node.setTraversalBefore(host);
    }

    /**
     * getBoolean returns false when the key was never written.
     */
    public static boolean isImportant(PersistableBundle bundle) {
        return bundle.getBoolean("isImportant");
    }

    public static void setLongLived(PersistableBundle bundle, boolean value) {
        bundle.putBoolean("extraLongLived", value);
    }

    public static boolean isLongLived(PersistableBundle bundle) {
        return bundle.getBoolean("extraLongLived");
    }

    public static void setPeriodic(PersistableBundle bundle, boolean value) {
        bundle.putBoolean("EXTRA_IS_PERIODIC", value);
    }
}
