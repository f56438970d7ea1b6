package app.animation

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import p0.AnimationSettings

/**
 * Base of a dynamic ad view's animation: subclasses build the animators, and each gets the
 * shared timing of the settings through applyCommonSettings.
 */
abstract class BaseViewAnimator(@JvmField var view: View, @JvmField val settings: AnimationSettings) {

    abstract fun createAnimators(): ArrayList<Animator>

    /**
     * Positive offsets (seconds) delay the start; "alternate" directions play back and forth,
     * others restart; the animation repeats until cancelled.
     */
    fun applyCommonSettings(animator: Animator) {
        if (settings.offset > 0) {
            animator.startDelay = (settings.offset * 1000).toLong()
        }
        if (animator is ValueAnimator) {
            animator.repeatCount = ValueAnimator.INFINITE
            animator.repeatMode = if (settings.direction?.startsWith("alternate") == true) {
                ValueAnimator.REVERSE
            } else {
                ValueAnimator.RESTART
            }
        }
    }
}
