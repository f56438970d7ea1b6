/*
 * Clips the ImageView's normal drawing to a circle centred in the view, with a radius of half the
 * view's width.
 */
package com.callevex.book.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BookCircleImageView extends ImageView implements IBookView {
    private Path path = new Path();
    public BookCircleImageView(Context context) {
        super(context);
    }

    public BookCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BookCircleImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Saving first lets the restore below remove the circular clip, so the clip doesn't stay
        // on the canvas after this view has drawn.
        canvas.save();
        path.reset();
        // The radius comes from the width only. A 100x160 view gets a 50 px circle centred at (50,
        // 80), which cuts off its top and bottom.
        path.addCircle(getWidth()*0.5f,getHeight()*0.5f,getWidth()*0.5f, Path.Direction.CCW);
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
