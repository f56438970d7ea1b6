package com.dorrezo.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Round close button drawn in code: a dark disc with a white cross.
 */
public class CloseIconView extends View {
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CloseIconView(Context context) {
        super(context);
        discPaint.setColor(0x99000000);
        crossPaint.setColor(Color.WHITE);
        crossPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        crossPaint.setStrokeCap(Paint.Cap.ROUND);
        setContentDescription("Close");
    }

    /** A click ends the page (onDone). */
    public void setListener(final ViewListener listener) {
        setOnClickListener(v -> listener.onDone());
    }

    public void setListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float center = size / 2f;
        canvas.drawCircle(center, center, center, discPaint);
        float arm = size / 5f;
        canvas.drawLine(center - arm, center - arm, center + arm, center + arm, crossPaint);
        canvas.drawLine(center + arm, center - arm, center - arm, center + arm, crossPaint);
    }
}
