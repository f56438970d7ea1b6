/*
 * Declares callbacks that report, for a given AdView, playback progress, buffering percentage and
 * play state, the life of its drawing surface in both SurfaceHolder and SurfaceTexture forms, and
 * view attach, detach, visibility and click events. Each callback takes the AdView first, so one
 * listener can serve several views.
 */
package player;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.View;

public interface PlayerViewListener {
    void onProgress(AdView view, int progress);

    void onBufferingUpdate(AdView view, int percent);

    void onStateChanged(AdView view, int playWhenReady, boolean isPlaying);

    void onSurfaceTextureAvailable(AdView view, SurfaceTexture surface);

    void onSurfaceCreated(AdView view, SurfaceHolder holder);

    void onSurfaceChanged(AdView view, SurfaceHolder holder, int format, int width, int height);

    void onSurfaceDestroyed(AdView view, SurfaceHolder holder);

    void onSurfaceTextureDestroyed(AdView view, SurfaceTexture surface);

    void onViewAttached(AdView view, View v);

    void onViewDetached(AdView view, View v);

    void onViewChanged(AdView view, View visibility, boolean visibility1, boolean visibility2);

    void onViewShown(AdView view, View v);

    void onViewHidden(AdView view, View v);

    void onViewClicked(AdView view, View v);

    void onViewLongClicked(AdView view, View v);
}
