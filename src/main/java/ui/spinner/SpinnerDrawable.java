/*
 * Spinner of twelve spokes. An endless, linearly interpolated ValueAnimator counts from 30 to 3600
 * every ten seconds. Each update snaps the value to a multiple of 30, stores it in angle and
 * invalidates. draw rotates the canvas by angle and paints one cached spoke path twelve times at
 * 30 degree steps with rising alpha. start registers this object as the update listener; stop
 * removes all listeners and cancels.
 */
package ui.spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public final class SpinnerDrawable extends AbstractPaintDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    public int lastWidth = 0;
    public int lastHeight = 0;
    public int angle = 0;
    public final Path spokePath = new Path();
    /**
     * 3600 degrees is ten full turns per cycle.
     */
    public final ValueAnimator animator = ValueAnimator.ofInt(30, 3600);

    public SpinnerDrawable() {
        animator.setDuration(10000L);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Example: width 88 gives radius 4, so the spoke spans x 64 to 88: the rounded end circles
        // sit at 84 and 68, and the bar joins them.
        float radius = Math.max(1f, (width / 22f));
        // rebuild the spoke shape only when the bounds change
        if (lastWidth != width || lastHeight != height) {
            spokePath.reset();
            float cx = width - radius;
            float cy = height / 2f;
            spokePath.addCircle(cx, cy, radius, Path.Direction.CW);
            spokePath.addRect(width - 5 * radius, cy - radius, cx, cy + radius, Path.Direction.CW);
            spokePath.addCircle(width - 5 * radius, cy, radius, Path.Direction.CW);
            lastWidth = width;
            lastHeight = height;
        }
        int saveCount = canvas.save();
        canvas.rotate(angle, width / 2f, height / 2f);
        for (int i = 0; i < 12; i++) {
            // Alpha runs 85, 102, and so on, reaching 255 at i 10; i 11 would give 272 and is
            // capped.
            paint.setAlpha(Math.min(0xFF, (5 + i) * 0x11));
            // Rotating before each draw means the first spoke already sits at angle plus 30.
            canvas.rotate(30f, width / 2f, height / 2f);
            canvas.drawPath(spokePath, paint);
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
        angle = (int) animation.getAnimatedValue();
        // snap the rotation to whole 30 degree steps
        angle = 30 * (angle / 30);
        invalidateSelf();
    }

    @Override
    public final void start() {
        // The running check keeps the listener from being added twice.
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public final void stop() {
        if (animator.isRunning()) {
            // Both listener lists are cleared, so the next start must add this object again.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    public final boolean isRunning() {
        return animator.isRunning();
    }
}
