/*
 * Animator update listener that forwards each frame to the static point update of one of two
 * paging animations, chosen by a type code. It holds the page bitmap, the animation and the reader
 * view so the static helper receives them together with the animator.
 */
package com.xp.gx.bookreader.reader.anim;

import android.animation.ValueAnimator;

import com.xp.gx.bookreader.reader.view.ReaderView;

import com.xp.gx.bookreader.reader.data.ReaderBitmap;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final ReaderBitmap page;
    public final PageAnimation animation;
    public final ReaderView pageView;

    public AnimationUpdateListener(ReaderBitmap page, PageAnimation animation, ReaderView pageView, int type) {
        this.type = type;
        this.page = page;
        this.animation = animation;
        this.pageView = pageView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Type 0 needs animation to be a PagingAnimation, and any other type needs a
        // PagingAnimation2. A mismatch throws ClassCastException on the first frame.
        switch (this.type) {
            case 0:
                PagingAnimation.applyAnimatedPoint(page, (PagingAnimation) animation, pageView, animator);
                break;
            default:
                PagingAnimation2.applyAnimatedPoint(page, (PagingAnimation2) animation, pageView, animator);
                break;
        }
    }
}
