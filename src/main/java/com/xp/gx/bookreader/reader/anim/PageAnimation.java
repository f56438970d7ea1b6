/*
 * Contract for a page-turn effect. It is bound to a reader view, follows touch down, move and up,
 * and draws the current, next and previous page bitmaps onto a canvas.
 */
package com.xp.gx.bookreader.reader.anim;

import android.animation.ValueAnimator;
import android.graphics.Canvas;

import com.xp.gx.bookreader.reader.view.ReaderView;
import com.xp.gx.bookreader.reader.view.ReaderViewBookBook;

import com.xp.gx.bookreader.reader.data.ReaderBitmap;
import com.xp.gx.bookreader.reader.data.ReaderTouchData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PageAnimation {
    void initView(ReaderViewBookBook receiver);

    void onTouchDown(ReaderTouchData data, ReaderView view);

    /**
     * Unlike the other touch hooks, this one returns a boolean and takes a callback that is given
     * a ValueAnimator.
     */
    boolean onTouchUpAndCan(ReaderTouchData data, ReaderView view, Function1<? super ValueAnimator, Unit> callback);

    void onTouchMove(ReaderTouchData data, ReaderView view);

    void drawCur(Canvas canvas, ReaderBitmap current);

    void drawNex(Canvas canvas, ReaderBitmap next);

    void drawPre(Canvas canvas, ReaderBitmap previous);
}
