/*
 * Draws a filled curved bulge on one edge of a swipe wrapper, with a stroked arrow inside it. n
 * lays out seven path points and touchRect from b, u, v, s and the touch position. l turns the
 * swipe delta on the active axis into offset and schedules a redraw. f pushes the bulge tip out by
 * offset and paints the fill and the arrow. The point fields are shared state, so n must run
 * before f draws.
 */
package swipe.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.f_2;
import gesture.SwipeEvent;

public final class ArrowSwipeEffect extends f_2 {

    /**
     * Zero means unset; j then fills it from a_2.a(200, context), and n caps the bulge length with
     * it.
     */
    public int maxSize;
    /**
     * The arrow reaches arrowRadius to each side of its tip; j replaces a zero value.
     */
    public int arrowRadius;
    public float lastOffset;
    public float offset;

    public final Paint fillPaint = new Paint();
    public final Path fillPath = new Path();
    /**
     * Two cubic curves: start to anchor through controls 1 and 2, then anchor to end through
     * controls 3 and 4.
     */
    public final PointF startPoint = new PointF();
    public final PointF controlPoint1 = new PointF();
    public final PointF controlPoint2 = new PointF();
    public final PointF anchorPoint = new PointF();
    public final PointF controlPoint3 = new PointF();
    public final PointF controlPoint4 = new PointF();
    public final PointF endPoint = new PointF();

    /**
     * Read only by the constructor, so changing it later leaves strokePaint's color unchanged.
     */
    public int strokeColor = 0xFFF2F2F2;
    public final Paint strokePaint = new Paint();
    public final Path arrowPath = new Path();
    public final Rect touchRect = new Rect();

    public ArrowSwipeEffect() {
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(4f);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public final void f(Canvas canvas) {
        // move the tip of the bulge with the swipe distance
        switch (b) {
            // Only the anchor and the two inner controls move; start, end and the outer controls
            // stay on the edge. For 2 and 8 the tip is measured back from u or v. Any other b
            // leaves the points as n set them.
            case 1: {
                anchorPoint.x = offset;
                controlPoint2.x = offset;
                controlPoint3.x = offset;
                break;
            }
            case 2: {
                anchorPoint.x = u - offset;
                controlPoint2.x = u - offset;
                controlPoint3.x = u - offset;
                break;
            }
            case 4: {
                anchorPoint.y = offset;
                controlPoint2.y = offset;
                controlPoint3.y = offset;
                break;
            }
            case 8: {
                anchorPoint.y = v - offset;
                controlPoint2.y = v - offset;
                controlPoint3.y = v - offset;
                break;
            }
        }
        int alpha = (int) (0xFF * com.billy.android.swipe.a_2.b(k, .2f, .8f));
        fillPaint.setAlpha(alpha);
        fillPath.reset();
        fillPath.moveTo(startPoint.x, startPoint.y);
        fillPath.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, anchorPoint.x, anchorPoint.y);
        fillPath.cubicTo(controlPoint3.x, controlPoint3.y, controlPoint4.x, controlPoint4.y, endPoint.x, endPoint.y);
        canvas.drawPath(fillPath, fillPaint);

        // the arrow inside the bulge turns into a chevron past half progress
        final Paint paint = strokePaint;
        float offset = this.offset;
        float p = com.billy.android.swipe.a_2.b(k, 0f, 1f);
        // Example: with arrowRadius 8, inset is 0 up to p .5, 4 at p .75 and 8 at p 1.
        float inset = p < .5f ? 0f : (p - .5f) * arrowRadius * 2f;
        float startX = 0f; float startY = 0f; float endX = 0f; float endY = 0f; float cX = 0f; float cY = 0f;
        // Halving puts the arrow tip midway between the edge and the bulge tip: with offset 60 it
        // lands at x 30 for b 1, and at u minus 30 for b 2.
        offset /= 2;
        switch (b) {
            case 1:
            case 2: {
                int flag = b == 1 ? 1 : 0;
                if (flag != 1) {
                    offset = u - offset;
                }
                // With inset 0 the wings sit straight across from the tip as a flat bar. A
                // positive inset moves them away from the swiped edge, so the chevron points back
                // at that edge.
                startX = offset + inset * (flag == 1 ? 1 : -1);
                startY = anchorPoint.y - arrowRadius;
                endX = offset;
                endY = anchorPoint.y;
                cX = startX;
                cY = anchorPoint.y + arrowRadius;
                break;
            }
            case 8:
            case 4: {
                int flag = b == 4 ? 1 : 0;
                if (flag != 1) {
                    offset = v - offset;
                }
                startX = anchorPoint.x - arrowRadius;
                startY = offset + inset * (flag == 1 ? 1 : -1);
                endX = anchorPoint.x;
                endY = offset;
                cX = anchorPoint.x + arrowRadius;
                cY = startY;
                break;
            }
            // Any other b skips the arrow, but the fill has already been drawn.
            default: return;
        }
        alpha = (int) (p * 0xFF);
        paint.setAlpha(alpha);
        arrowPath.reset();
        arrowPath.moveTo(startX, startY);
        arrowPath.lineTo(endX, endY);
        arrowPath.lineTo(cX, cY);
        canvas.drawPath(arrowPath, paint);
    }

    @Override
    public final void j(SmartSwipeWrapper wrapper, SwipeEvent event) {
        Context context = wrapper.getContext();
        // Each default applies only while its field is zero, so values set before j are kept; all
        // three are filled before super.j runs.
        if (maxSize == 0) {
            maxSize = com.billy.android.swipe.a_2.a(200, context);
        }
        if (arrowRadius == 0) {
            arrowRadius = com.billy.android.swipe.a_2.a(4, context);
        }
        if (s == 0) {
            s = com.billy.android.swipe.a_2.a(30, context);
        }
        super.j(wrapper, event);
    }

    @Override
    public final void l(int diffX, int diffY) {
        // Mask 3 matches b of 1 or 2 and takes the x delta; mask 0xc matches 4 or 8 and takes the
        // y delta. abs drops the sign, and any other b returns with nothing changed.
        if ((b & 3) != 0) offset = Math.abs(diffX);
        else if ((b & 0xc) != 0) offset = Math.abs(diffY);
        else return;
        if (offset != lastOffset) a.postInvalidateOnAnimation();
        lastOffset = offset;
    }

    @Override
    public final void n(int direction, boolean downToSwipe, float downX, float downY) {
        super.n(direction, downToSwipe, downX, downY);
        boolean isLeft = b == 1;
        boolean isRight = b == 2;
        boolean isUp = b == 4;
        boolean isHorizontal = isLeft || isRight;
        int moveLen = s;
        boolean follow = downToSwipe;
        // Half of the smaller of maxSize and the extent across the swipe axis. With maxSize 400
        // and v 1000 on a horizontal swipe, size is 200 and offset 50.
        int size = Math.min(maxSize, isHorizontal ? v : u) >> 1;
        int offset = size >> 2;
        float cX; float cY;
        // the bulge sits on the swiped edge, centered or following the touch point
        if (isHorizontal) {
            cX = isLeft ? 0 : u;
            // True downToSwipe centers the bulge at v/2; false passes downY to a_2.b with bounds
            // size and v - size.
            cY = follow ? (v >> 1) : com.billy.android.swipe.a_2.b(downY, size, v - size);
        }
        else {
            cX = follow ? (u >> 1) : com.billy.android.swipe.a_2.b(downX, size, u - size);
            cY = isUp ? 0 : v;
        }
        // On a horizontal swipe every point shares cX, and y runs cY - size, cY - offset, cY, cY +
        // offset, cY + size. With cY 500 and size 200 that gives 300, 450, 500, 550 and 700.
        startPoint.set(isHorizontal ? cX : cX - size, isHorizontal ? cY - size : cY);
        controlPoint1.set(isHorizontal ? cX : cX - offset, isHorizontal ? cY - offset : cY);
        // Controls 2 and 4 start as copies of 1 and 3. f moves only 2, 3 and the anchor, so at
        // offset 0 both curves lie flat on the edge.
        controlPoint2.set(controlPoint1.x, controlPoint1.y);
        anchorPoint.set(cX, cY);
        controlPoint3.set(isHorizontal ? cX : cX + offset, isHorizontal ? cY + offset : cY);
        controlPoint4.set(controlPoint3.x, controlPoint3.y);
        endPoint.set(isHorizontal ? cX : cX + size, isHorizontal ? cY + size : cY);

        // touchRect runs s deep from the swiped edge and spans the bulge along it; b 2 with u 1080
        // and s 90 gives left 990 and right 1080.
        int left = isHorizontal ? (isLeft ? 0 : u - moveLen) : (int) startPoint.x;
        touchRect.left = (int) left;
        int top = isHorizontal ? (int) startPoint.y : (isUp ? 0 : v - moveLen);
        touchRect.top = (int) top;
        int right = isHorizontal ? (isLeft ? moveLen : u) : (int) endPoint.x;
        touchRect.right = (int) right;
        int bottom = isHorizontal ? (int) endPoint.y : (isUp ? moveLen : v);
        touchRect.bottom = (int) bottom;
    }
}
