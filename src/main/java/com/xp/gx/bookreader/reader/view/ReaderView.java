package com.xp.gx.bookreader.reader.view;

import com.xp.gx.bookreader.reader.data.ReaderBitmap;
import com.xp.gx.bookreader.reader.data.ReaderTouchData;

/**
 * The reader page view as the page animations and the data model see it.
 */
public interface ReaderView {
    int getWidth();

    int getHeight();

    void postInvalidate();

    boolean animationIsRunning();

    /** Redraws the three page slots from the data model. */
    void dataReady();

    ReaderBitmap loadReaderBitmapCur();

    void endNextAnimation(ReaderTouchData data);

    void moveOfferX(ReaderTouchData data);
}
