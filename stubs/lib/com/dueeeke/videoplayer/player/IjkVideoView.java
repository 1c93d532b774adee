// Stand-in for DKPlayer (com.dueeeke.videoplayer.player.IjkVideoView): keeps the URL, title, controller,
// play state and full-screen flag, and answers the player calls from them. Decodes and shows no video.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;

public class IjkVideoView extends FrameLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    private String mUrl;
    private String mTitle;
    private StandardVideoController mController;
    private int mState = STATE_IDLE;
    private boolean mFullScreen;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setVideoController(StandardVideoController controller) {
        removeView(mController);
        mController = controller;
        if (controller != null) {
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void start() {
        // Goes straight to playing, whereas the library's player first passes through preparing
        // while it opens the URL.
        mState = STATE_PLAYING;
    }

    /** Plays the current URL again from the start. */
    public void refresh() {
        mState = STATE_PLAYING;
    }

    public void pause() {
        if (mState == STATE_PLAYING) {
            mState = STATE_PAUSED;
        }
    }

    public void resume() {
        if (mState == STATE_PAUSED) {
            mState = STATE_PLAYING;
        }
    }

    public void release() {
        mState = STATE_IDLE;
    }

    public boolean isPlaying() {
        return mState == STATE_PLAYING;
    }

    public int getCurrentPlayState() {
        return mState;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void startFullScreen() {
        // Only sets the flag here; the library also lays the player out over the whole activity.
        mFullScreen = true;
    }

    /** Back leaves full screen first; true when it did. */
    public boolean onBackPressed() {
        if (mFullScreen) {
            mFullScreen = false;
            return true;
        }
        return false;
    }
}
