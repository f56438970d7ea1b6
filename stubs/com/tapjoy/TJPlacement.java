// Stand-in for Tapjoy's TJPlacement: requestContent fills (unless Tapjoy.failNextRequest), showContent runs
// onContentShow, the video start/complete callbacks and onContentDismiss in the SDK's order.
package com.tapjoy;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private boolean contentReady;
    private boolean contentAvailable;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public boolean isContentAvailable() {
        return contentAvailable;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void requestContent() {
        boolean fail = Tapjoy.failNextRequest || !Tapjoy.isConnected();
        Tapjoy.failNextRequest = false;
        Tapjoy.MAIN.post(() -> {
            if (fail) {
                contentReady = contentAvailable = false;
                if (listener != null) listener.onRequestFailure(this, new TJError(-1, "no fill"));
                return;
            }
            contentAvailable = true;
            if (listener != null) listener.onRequestSuccess(this);
            contentReady = true;
            if (listener != null) listener.onContentReady(this);
        });
    }

    public void showContent() {
        if (!contentReady) return;
        contentReady = contentAvailable = false;
        Tapjoy.MAIN.post(() -> {
            if (listener != null) listener.onContentShow(this);
            if (videoListener != null) {
                videoListener.onVideoStart(this);
                videoListener.onVideoComplete(this);
            }
            if (listener != null) listener.onContentDismiss(this);
        });
    }
}
