/*
 * Keeps the screen on during video playback and tracks the connection type through a
 * NetworkSpeedReceiver. It passes resume, pause, stop and destroy to whatever ExoVideoView the
 * subclass returns. The receiver registers when it is built in onCreate and is released in
 * onDestroy, so those two calls bracket its lifetime.
 */
package com.prisavan.exoplayer;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.WindowManager;

import com.prisavan.activities.BaseActivity;

import util.LoginChecker;

public abstract class BaseVideoActivity  extends BaseActivity {

    // 加载中显示的网速；网络类型变化时更新 networkType（-1 断开，0 移动数据，1 Wi-Fi）
    protected NetworkSpeedReceiver networkSpeedReceiver;
    protected int networkType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置在播放活动作用
        super.initOnCreate(savedInstanceState);
        NetworkInfo info = LoginChecker.getNetworkInfo(this);
        // Only a connected network counts: its ConnectivityManager type (0 mobile, 1 Wi-Fi) is
        // stored, otherwise -1.
        networkType = info != null && info.isConnected() ? info.getType() : -1;
        networkSpeedReceiver = new NetworkSpeedReceiver(this, new NetworkSpeedReceiver.NetworkCallback() {
            @Override
            public void onNetworkTypeChanged(int type) {
                networkType = type;
            }
        });
    }

    /**
     * May return null; each lifecycle hook below then skips forwarding.
     */
    public abstract ExoVideoView getVideoView();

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
        // onCreate always assigns the receiver, so no null check is needed here.
        networkSpeedReceiver.unregister();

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
