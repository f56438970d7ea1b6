/*
 * An ad view over data of type T that also takes ad events: it is bound to data with a weakly held
 * context, given an image, shown or hidden, and started or stopped.
 */
package player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

import adevent.AdEventCallback;

public interface AdView<T> extends AdEventCallback {
    void bind(T data, WeakReference<Context> contextRef, boolean rid);

    void setImage(Drawable drawable);

    void setVisible(boolean visible);

    void start();

    void stop();

    /**
     * @return return media view of AdView.
     */
    View getMediaView();
}
