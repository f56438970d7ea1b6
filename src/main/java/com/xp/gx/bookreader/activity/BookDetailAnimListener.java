/*
 * Sends ValueAnimator frames from the book detail screen to its static expand or collapse
 * handlers. The action code is fixed at construction, so one instance serves only one direction.
 */
package com.xp.gx.bookreader.activity;

import android.animation.ValueAnimator;

public final class BookDetailAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final int action;
    public final BookDetailedActivity activity;

    public BookDetailAnimListener(BookDetailedActivity bookDetailedActivity, int i) {
        this.action = i;
        this.activity = bookDetailedActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int action = this.action;
        BookDetailedActivity bookDetailedActivity = this.activity;
        // Code 0 means expand. Every other value, not just 1, runs the collapse handler.
        switch (action) {
            case 0:
                BookDetailedActivity.onExpandAnimUpdate(bookDetailedActivity, valueAnimator);
                break;
            default:
                BookDetailedActivity.onCollapseAnimUpdate(bookDetailedActivity, valueAnimator);
                break;
        }
    }
}
