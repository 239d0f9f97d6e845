/*
 * Replay-only form of the video fragment: it inflates the video layout and attaches its GL video
 * view to the replay player given at construction, if any.
 */
package com.prisavan.zhanshi.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisavan.R;
import com.prisavan.fragments.BaseFragmentNew;
import com.gensee.media.VODPlayer;
import com.gensee.view.GSGLVideoView;

/**
 * 功能描述：  回播的视频
 */
@SuppressLint("ValidFragment")
public class ZhanShiReplayVideoFragment extends BaseFragmentNew {

    // 视频视图
    private GSGLVideoView videoView;
    private VODPlayer vodPlayer;
    private View rootView;

    public ZhanShiReplayVideoFragment() {

    }

    /**
     * The player is kept only in this field and is used once, in onCreateView.
     */
    public ZhanShiReplayVideoFragment(VODPlayer vodPlayer) {
        this.vodPlayer = vodPlayer;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_zhanshi_video, null);
        videoView = rootView.findViewById(R.id.video);

        // Skipped when either the player or the view is missing, which leaves the view with no
        // player attached.
        if (vodPlayer != null && videoView != null) {
            vodPlayer.setGSVideoView(videoView);
        }

        return rootView;
    }

}
