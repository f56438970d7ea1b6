/*
 * Text view that, in each constructor, builds an antialiased stroke paint 2 dp wide with rounded
 * caps. onDraw hands all drawing to AppCompatTextView unchanged.
 */
package com.callevex.book.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.callevex.book.sdk.utils.DensityUtils;

public class BookRefreshTextView extends AppCompatTextView implements IBookView {
    private Paint mPaint;
    private float mStrokeWidth;
    public BookRefreshTextView(@NonNull Context context) {
        super(context);
        initData(context);
    }

    private void initData(Context context){
        // dpToPx turns the 2 dp into pixels, so the stroke width follows screen density. The value
        // is kept in mStrokeWidth and also given to the paint.
        mStrokeWidth = DensityUtils.dpToPx(context,2f);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mStrokeWidth);
        // Round caps extend each stroked line end by half the stroke width.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }
    public BookRefreshTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public BookRefreshTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
