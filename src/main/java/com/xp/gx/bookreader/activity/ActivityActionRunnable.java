/*
 * Posts a deferred UI step to one of several screens: the integer code picks a static helper, and
 * the stored callback is cast to the type that helper needs. The caller must pair each code with
 * an object of the matching class, or run throws ClassCastException.
 */
package com.xp.gx.bookreader.activity;

import android.view.KeyEvent;

import com.xp.gx.bookreader.view.DropTabVewBook;

public final class ActivityActionRunnable implements Runnable {
    public final int action;
    public final KeyEvent.Callback target;

    public ActivityActionRunnable(KeyEvent.Callback callback, int i) {
        this.action = i;
        this.target = callback;
    }

    @Override
    public final void run() {
        int action = this.action;
        KeyEvent.Callback callback = this.target;
        // Codes 0 to 3 each pick their own helper, and any other value falls to the reader's
        // immersive-mode step. Code 2 expects a DropTabVewBook view rather than an activity.
        switch (action) {
            case 0:
                BookDetailedActivity.onDescribeLaidOut((BookDetailedActivity) callback);
                break;
            case 1:
                DownBookActivity.initTabIndicator((DownBookActivity) callback);
                break;
            case 2:
                MainActivity.createDefaultTab((DropTabVewBook) callback);
                break;
            case 3:
                MainActivity.showFirstTab((MainActivity) callback);
                break;
            default:
                ReaderBookActivity.applyImmersiveMode((ReaderBookActivity) callback);
                break;
        }
    }
}
