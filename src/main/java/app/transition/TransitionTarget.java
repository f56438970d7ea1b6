/*
 * A Coil Target that also exposes its current drawable, which CrossfadeTransition fades from.
 */
package app.transition;

import android.graphics.drawable.Drawable;

import coil.target.Target;

public interface TransitionTarget extends Target {
    Drawable getDrawable();
}
