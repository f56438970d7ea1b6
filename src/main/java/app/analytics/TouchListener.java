/*
 * Touch listener whose behavior is fixed by mode at construction. Mode 0 gives the view focus,
 * mode 1 hands the event to i6_2.a, and every other value hands it to n9_2.g.a; in those two cases
 * the delegate's result is returned.
 */
package app.analytics;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.i6_2;
import com.inmobi.media.n9_2;

public final class TouchListener implements View.OnTouchListener {

    public final int mode;

    public TouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0: {
                if (!view.hasFocus()) {
                    view.requestFocus();
                }
                break;
            }
            case 1: {
                return i6_2.a(view, motionEvent);
            }
            default: {
                return n9_2.g.a(view, motionEvent);
            }
        }
        // Only mode 0 reaches here; returning false leaves the event unconsumed, so the view still
        // handles it.
        return false;
    }
}
