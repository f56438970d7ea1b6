/*
 * Declares the control surface of a video player tied to an AdView: preparing, playing, pausing,
 * seeking and releasing it, and reading its play, elapsed and buffer positions. It also sets mute,
 * fullscreen, looping, autoplay, timeout and TextureView rendering. Listeners for play state,
 * video size and progress are passed in through setters, and trackers keyed by RequestState can be
 * added and removed.
 */
package player;

import java.util.Map;

import adinfo.AdInfoHolder;
import request.RequestState;

public interface VideoPlayer {

    void prepare();

    void play();

    boolean isPaused();

    boolean isCompleted();

    void pause();

    void release();

    long getPlayTime();

    long getElapsedTime();

    long getDuration();

    /***********tracker***********/
    boolean addTracker(RequestState request);

    void removeTracker(RequestState request);

    void setBufferPosition(long bufferPosition);

    long getBufferPosition();


    void seekTo(long position);

    void setParams(Map<String, Object> params);


    void setTimeout(long timeOut);

    int getBufferedPercent();

    void setFullscreen(boolean fullScreen);

    void setMuted(boolean muted);

    void setMuted(boolean muted, int sendEvent);

    boolean isMuted();


    void setVideoSizeListener(VideoSizeListener videoSizeListener);

    /**
     * @return return width of video
     */
    int getVideoWidth();


    void setUseTextureView(boolean useTextureView);

    boolean isUseTextureView();

    AdView getAdView();


    void setAutoPlay(boolean autoPlay);

    boolean isPrepared();

    /***********LOOP***********/
    void setLooping(boolean loop);


    /**
     * Callback passed to setPlayStateListener, told whether playback is now running.
     */
    interface PlayStateListener {
        void onPlayStateChanged(boolean isPlaying);
    }

    /**
     * Callback passed to setVideoSizeListener, receiving the video's width and height plus a
     * separate ready signal.
     */
    interface VideoSizeListener {
        void onVideoSizeChanged(int width, int height);

        void onReady();
    }

    void setProgressListener(ProgressListener progressListener);

    void setPlayStateListener(PlayStateListener playStateListener);

    interface AdPlaybackListener {
        void onProgress(long playPos, long duration);

        void onStart();

        void onFinish();

        void onResume();

        void onVideoAdPaused();

    }

    /**
     * Callback passed to setProgressListener, reporting buffer position and percentage, play time
     * against duration, seeks and preparation.
     */
    interface ProgressListener {
        void onBuffering(long bufferPosition, int bufferedPercent);

        void onTimeUpdate(long playPos, long duration);

        void onSeek(long realSeekToMS, int type);

        void onPrepared();
    }

    AdInfoHolder getAdInfo();

}
