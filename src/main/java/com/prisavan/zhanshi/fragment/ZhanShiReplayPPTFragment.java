/*
 * Replay-only form of the document fragment: it inflates the same document layout and, when a
 * replay player was supplied, disables touch on the document view and hands that view to the
 * player for display.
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
import com.gensee.view.GSDocViewGx;

/**
 * 功能描述：  回播的PPT
 */
@SuppressLint("ValidFragment")
public class ZhanShiReplayPPTFragment extends BaseFragmentNew {

    // 文档视图
    public GSDocViewGx docView;
    private VODPlayer vodPlayer;
    private View rootView;

    /**
     * Leaves the player null, in which case onCreateView returns the layout unbound.
     */
    public ZhanShiReplayPPTFragment() {

    }

    public ZhanShiReplayPPTFragment(VODPlayer vodPlayer) {
        this.vodPlayer = vodPlayer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_zhanshi_ppt, null);
        docView = rootView.findViewById(R.id.zhanshippt);

        if (docView != null && vodPlayer != null) {
            docView.setTouchforbidden(true);
            vodPlayer.setGSDocViewGx(docView);
        }
        return rootView;
    }
}
