package com.xp.gx.bookreader.reader.anim;

import android.animation.ValueAnimator;
import android.graphics.Canvas;

import com.xp.gx.bookreader.reader.view.ReaderView;
import com.xp.gx.bookreader.reader.view.ReaderViewBookBook;

import readerpage.ReaderBitmap;
import readerpage.ReaderTouchData;
import p9.l_2;

/**
 * Contract for a page-turn effect: touch handling drives the motion, and the draw methods paint
 * current, next and previous pages.
 */
public interface PageAnimation {
    void initView(ReaderViewBookBook receiver);

    void onTouchDown(ReaderTouchData data, ReaderView view);

    /**
     * Returns whether the turn goes ahead; the callback receives the animator that plays the rest
     * of the motion.
     */
    boolean onTouchUpAndCan(ReaderTouchData data, ReaderView view, l_2<? super ValueAnimator, h9.d_2> callback);

    void onTouchMove(ReaderTouchData data, ReaderView view);

    void drawCur(Canvas canvas, ReaderBitmap current);

    void drawNex(Canvas canvas, ReaderBitmap next);

    void drawPre(Canvas canvas, ReaderBitmap previous);
}
