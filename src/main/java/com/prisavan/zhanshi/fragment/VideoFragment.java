/*
 * Inflates the video layout and attaches its GL video view to the replay player, the live player,
 * or both, depending on which were passed to the constructor. Unlike the document fragment, it
 * leaves touch handling unchanged.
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
import com.gensee.player.Player;
import com.gensee.view.GSGLVideoView;

/**
 * 功能描述：  直播/回放的视频
 */

public class VideoFragment extends BaseFragmentNew {

    // 视频视图
    private GSGLVideoView videoView;
    private Player player;
    private View rootView;
    private VODPlayer vodPlayer;

    /**
     * Both players stay null here, so the inflated view is returned with no player attached.
     */
    public VideoFragment() {

    }

    @SuppressLint("ValidFragment")
    public VideoFragment(VODPlayer vodPlayer, Player player) {
        this.vodPlayer = vodPlayer;
        this.player = player;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_zhanshi_video, null);
        videoView = rootView.findViewById(R.id.video);
        //如果是回放
        if (vodPlayer != null && videoView != null) {
            vodPlayer.setGSVideoView(videoView);
        }
        //如果是直播
        if (player != null && videoView != null) {
            // This is not an else branch, so a fragment given both players attaches the view to
            // both.
            player.setGSVideoView(videoView);
        }


        return rootView;
    }
}
