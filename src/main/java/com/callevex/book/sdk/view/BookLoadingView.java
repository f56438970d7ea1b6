/*
 * Frame layout that fills itself with the book_sdk_loading_layout resource as soon as it is built.
 * Drawing and measuring are left to FrameLayout, since the overrides only call super.
 */
package com.callevex.book.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.callevex.book.sdk.R;

public class BookLoadingView extends FrameLayout implements IBookView {
    public BookLoadingView(Context context) {
        super(context);
        // Every constructor ends in initView, so the children exist however the view is created,
        // in code or from XML.
        initView(context);
    }

    public BookLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public BookLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){
        // Passing this as the root attaches the inflated views directly to this layout.
        LayoutInflater.from(context)
                .inflate(R.layout.book_sdk_loading_layout,this);
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
