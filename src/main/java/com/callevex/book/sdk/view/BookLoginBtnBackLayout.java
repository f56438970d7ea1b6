/*
 * LinearLayout that paints a filled, antialiased pill shape behind its children. The shape is
 * white until setColorBack changes it, its rectangle follows the view's size, and its corner
 * radius is half the height.
 */
package com.callevex.book.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BookLoginBtnBackLayout extends LinearLayout implements IBookView {
    private int colorBack = Color.WHITE;
    private RectF mRectF = new RectF();
    private Paint mPaint = new Paint();
    public BookLoginBtnBackLayout(Context context) {
        super(context);
        init();
    }

    private void init(){
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setColor(colorBack);
    }
    public BookLoginBtnBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BookLoginBtnBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BookLoginBtnBackLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Drawing here rather than in onDraw puts the shape under the children, and it still runs
        // when a ViewGroup skips onDraw for having no background. A 40 px tall view gets 20 px
        // corners, so both ends are semicircles.
        canvas.drawRoundRect(mRectF,getHeight()*0.5f,getHeight()*0.5f,mPaint);
        super.dispatchDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the first size change the rectangle is empty, so nothing is painted.
        mRectF.set(0,0,w,h);
    }

    public void setColorBack(int colorBack) {
        this.colorBack = colorBack;
        // The paint holds the colour, so it is updated before invalidate asks for a redraw.
        mPaint.setColor(colorBack);
        invalidate();
    }
}
