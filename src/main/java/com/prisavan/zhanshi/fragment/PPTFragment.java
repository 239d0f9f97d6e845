/*
 * Inflates the document layout and binds its document view to whichever player the fragment was
 * built with: the replay player, the live player, or both. The players arrive only through the
 * two-argument constructor and are read once, when the view is created.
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
import com.gensee.view.GSDocViewGx;

/**
 * 功能描述：  直播/回放的PPT
 */

public class PPTFragment extends BaseFragmentNew {

    // 文档视图
    public GSDocViewGx docView;
    private Player player;
    private View rootView;

    private VODPlayer vodPlayer;

    /**
     * Both players stay null here, so onCreateView returns the view without binding it.
     */
    public PPTFragment() {
    }

    @SuppressLint("ValidFragment")
    public PPTFragment(VODPlayer vodPlayer, Player player) {
        this.vodPlayer = vodPlayer;
        this.player = player;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_zhanshi_ppt, null);
        docView = rootView.findViewById(R.id.zhanshippt);

        //如果是回放
        if (docView != null && vodPlayer != null) {
            docView.setTouchforbidden(true);
            vodPlayer.setGSDocViewGx(docView);
        }
        //直播
        if (player != null && docView != null) {
            docView.setTouchforbidden(true);
            // This runs independently of the replay branch, so if both players were given, the
            // same view is bound to each.
            player.setGSDocViewGx(docView);
        }

        return rootView;
    }
}
