/*
 * Plays one video full screen from a URL and title passed in the launching intent. onCreate reads
 * both extras into fields, then initView hands them to the IjkVideoView, attaches a standard
 * controller and starts playback. The lifecycle methods then resume, pause and release that same
 * player.
 */
package com.calbezo.yingxuetang.view.activity;

import android.content.Context;
import android.os.Bundle;

import com.calbezo.yingxuetang.R;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;

public class FullScreenPlayBackActivity extends BaseActivity {

    private Context mContext;
    private String MediaUrl;
    private String MediaTitle;
    private IjkVideoView ijkVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_play_back);
        mContext=this;
        // Both extras come back null when the launcher omits them, and nothing here checks them
        // before they reach the player.
        MediaUrl=getIntent().getStringExtra("MediaUrl");
        MediaTitle=getIntent().getStringExtra("MediaTitle");
        initView();

    }

    private void initView() {
        ijkVideo=(IjkVideoView) findViewById(R.id.ijkVideo);
        ijkVideo.setUrl(MediaUrl);
        ijkVideo.setTitle(MediaTitle);
        StandardVideoController controller = new StandardVideoController(mContext);
        ijkVideo.setVideoController(controller);
        // Full screen is requested before playback starts, and both calls come after the URL and
        // controller are set above.
        ijkVideo.startFullScreen();
        ijkVideo.start();

    }

    @Override
    protected void onResume() {
        super.onResume();
        ijkVideo.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ijkVideo.pause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ijkVideo is assigned in onCreate, so it is set by the time the activity is destroyed and
        // the player is released with it.
        ijkVideo.release();
    }
}
