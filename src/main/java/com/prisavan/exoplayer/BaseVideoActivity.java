package com.prisavan.exoplayer;

import android.os.Bundle;
import android.view.WindowManager;

import com.prisavan.activities.BaseActivity;

public abstract class BaseVideoActivity  extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keep the screen awake for as long as this playback screen's window is shown, so the
        // display does not dim during a video.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置在播放活动作用
        super.initOnCreate(savedInstanceState);
    }

    /**
     * May return null; every lifecycle hook below checks for that and then skips the video view.
     */
    public abstract ExoVideoView getVideoView();

    /**
     * Each hook lets the base activity run first, then passes the same lifecycle step to the video
     * view.
     */
    @Override
    protected void onStop() {
        super.onStop();

        final ExoVideoView videoView = this.getVideoView();
        if (videoView != null) {
            videoView.onActivityStop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        final ExoVideoView videoView = this.getVideoView();
        if (videoView != null) {
            videoView.onActivityResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        final ExoVideoView videoView = this.getVideoView();
        if (videoView != null) {
            videoView.onActivityDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        final ExoVideoView videoView = this.getVideoView();
        if (videoView != null) {
            videoView.onActivityPause();
        }
    }
}
