/*
 * Moves a DialogScoreBook's mRoot vertically while a ValueAnimator runs. Type 0 shifts it from 0
 * toward translationY, and any other type shifts it from translationY back to 0. For example, with
 * translationY 300 and a fraction of 0.25, type 0 gives 75 and other types give 225.
 */
package com.xp.gx.bookreader.dialog

import android.animation.ValueAnimator

class SlideAnimatorListener(
        private val dialog: DialogScoreBook,
        float: Float,
        private val type: Int) : ValueAnimator.AnimatorUpdateListener {
        val translationY = float
        override fun onAnimationUpdate(animation: ValueAnimator) {
                when (type) {
                        0 -> {
                                val f = animation.animatedFraction
                                dialog.mRoot.translationY = translationY * f + 0
                        }
                        else -> {
                                val f = animation.animatedFraction
                                dialog.mRoot.translationY = translationY * (1 - f) + 0
                        }
                }
        }
}
