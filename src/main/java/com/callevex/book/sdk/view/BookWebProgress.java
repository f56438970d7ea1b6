/*
 * Thin bar view that draws one semi-transparent red horizontal line between lineStartX and
 * linEndX, as thick as the view is tall. openAnimation, run from the view's queue, builds once and
 * starts a looping pair of animators that push the two ends outward from the centre. endAnimation,
 * queued the same way, stops them and collapses the line to zero length. Each setter redraws
 * through postInvalidate.
 */
package com.callevex.book.sdk.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevex.book.sdk.utils.DensityUtils;

public class BookWebProgress extends View implements IBookView {
    private Paint mPaint;
    private float lineStartX = 0f;
    private float linEndX = 0f;
    private AnimatorSet mAnimatorSet;
    public BookWebProgress(Context context) {
        super(context);
        initData(context);
    }

    private void initData(Context context){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#99ff0000"));
    }
    public BookWebProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public BookWebProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
    }

    public BookWebProgress(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initData(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The line runs along the vertical middle with a stroke as wide as the view is tall, so it
        // covers the full height.
        canvas.drawLine(lineStartX,getHeight()*0.5f,linEndX,getHeight()*0.5f,mPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mPaint.setStrokeWidth(h);
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the looping animators when the view leaves the window.
        endAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Unless the parent fixes the height exactly (with wrap_content, for instance), the height
        // is forced to 5 dp.
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY){
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(DensityUtils.dpToPx(getContext().getApplicationContext(),5f),View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLinEndX(float linEndX) {
        this.linEndX = linEndX;
        // postInvalidate queues the redraw on the UI thread, so animator updates and other callers
        // need not be on that thread.
        postInvalidate();
    }

    public void setLineStartX(float lineStartX) {
        this.lineStartX = lineStartX;
        postInvalidate();
    }

    /**
     * Both ends at 0 make a zero-length line, so nothing is visible.
     */
    private void restoration(){
        try {
            setLinEndX(0);
            setLineStartX(0);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    public void openAnimation(){
        // Posted so that getWidth returns the laid-out width when the ranges are built.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The set is built once. Its ranges keep the width from that first call even
                    // if the view is resized later.
                    if (mAnimatorSet == null){
                        mAnimatorSet = new AnimatorSet();
                        // Example with width 1000: the start moves from 460 to 0 and the end from
                        // 540 to 1000 over 600 ms, restarting forever (repeat count -1). Each
                        // cycle, an 80 px centre segment widens to the full width.
                        ValueAnimator mleftValueAnimator = ValueAnimator.ofFloat(0.46f*getWidth(),0f);
                        mleftValueAnimator.setDuration(600);
                        mleftValueAnimator.setRepeatCount(-1);
                        mleftValueAnimator.setRepeatMode(ValueAnimator.RESTART);
                        mleftValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                setLineStartX((Float) animation.getAnimatedValue());
                            }
                        });


                        ValueAnimator mrightValueAnimator = ValueAnimator.ofFloat(0.54f*getWidth(),1f*getWidth());
                        mrightValueAnimator.setDuration(600);
                        mrightValueAnimator.setRepeatCount(-1);
                        mrightValueAnimator.setRepeatMode(ValueAnimator.RESTART);
                        mrightValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                setLinEndX((Float) animation.getAnimatedValue());
                            }
                        });


                        mAnimatorSet.playTogether(mleftValueAnimator,mrightValueAnimator);
                        mAnimatorSet.start();
                    }else{
                        // Restarting only when stopped keeps repeated calls from jumping back to
                        // the start of the cycle.
                        if (!mAnimatorSet.isRunning()){
                            mAnimatorSet.start();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // On any failure the line is collapsed to zero length.
                    restoration();
                }

            }
        });

    }

    public void endAnimation(){
        try {
            // Posting places this behind any openAnimation runnable already queued, so a start
            // followed by an end finishes stopped.
            post(new Runnable() {
                @Override
                public void run() {

                    try {
                        if (mAnimatorSet != null){
                            mAnimatorSet.end();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // The reset runs after end, overwriting the last values set by the update
                    // listeners.
                    restoration();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }


    }
}
