/*
 * Frame layout that watches touches headed for its children and turns a mostly horizontal leftward
 * swipe into a Callback.onJump call. It acts only when a posted check has found a ViewPager as its
 * first child and the callback's isItPossibleToIntercept returns true when the finger lifts.
 */
package com.callevex.book.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class BookStartFrameLayout extends FrameLayout implements IBookView {
    private ViewPager mViewPager;
    private Callback mCallback;
    public BookStartFrameLayout(Context context) {
        super(context);
        initView(context);
    }

    public BookStartFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookStartFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public BookStartFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){
        // Posted so the check runs after XML inflation has added the children, which happens after
        // the constructor. If child 0 isn't a ViewPager, mViewPager stays null and no jump ever
        // fires.
        post(new Runnable() {
            @Override
            public void run() {
                if (getChildCount() > 0){
                    if (getChildAt(0) instanceof ViewPager){
                        mViewPager = (ViewPager) getChildAt(0);
                    }
                }
            }
        });
    }


    /**
     * Touch-down position, kept between calls so the lift can be compared with it.
     */
    private float downX = 0;
    private float downY = 0;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Example: a down at (300, 100) and an up at (250, 110) give offX -50 and offY 10.
                // The swipe is horizontal and more than 20 px to the left, so onJump runs.
                float offX = ev.getX()-downX;
                float offY = ev.getY()-downY;
                if (mViewPager != null && mCallback != null && mCallback.isItPossibleToIntercept()){

                    // a mostly horizontal swipe to the left triggers the jump
                    if (Math.abs(offX) > Math.abs(offY)){
                        if (offX < -20){
                            mCallback.onJump(BookStartFrameLayout.this);
                            // Returning true intercepts the gesture, so the child receives
                            // ACTION_CANCEL instead of the lift.
                            return true;
                        }
                    }
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    public Callback getCallback() {
        return mCallback;
    }

    /**
     * A null callback turns the swipe handling off.
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback{
        boolean isItPossibleToIntercept();
        void onJump(View v);
    }
}
