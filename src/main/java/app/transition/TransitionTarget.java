package app.transition;

import android.graphics.drawable.Drawable;

import target.DrawableTarget;

public interface TransitionTarget extends DrawableTarget {
    /**
     * Supplies the drawable a crossfade starts from. It may be the one currently shown.
     */
    Drawable getDrawable();
}
