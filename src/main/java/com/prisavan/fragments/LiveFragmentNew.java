/*
 * Shows the live list for the app's first course under the current exam, with the title taken from
 * getTitle. When the first course or the exam id is missing, only the empty view is shown.
 * Otherwise LiveListLoader fetches the list: a non-empty VIP list goes to a LiveModuleListFragment
 * placed in the content frame, and an empty or missing one shows the empty view. Subclasses change
 * only the title.
 */
package com.prisavan.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.activities.BaseActivity;
import com.prisavan.bean.LiveList;

import util.LiveListLoader;

/**
 * 直播：当前科目的直播列表，列表与点击观看由{@link LiveModuleListFragment}完成
 */
public class LiveFragmentNew extends BaseFragmentNew {
    private View emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live_new, container, false);
        ((TextView) rootView.findViewById(R.id.live_title_tv)).setText(getTitle());
        emptyView = rootView.findViewById(R.id.live_empty_tv);
        String categoryId = HomeFragment.getExamId();
        // The request needs both the first course id and the exam id, so without either nothing is
        // loaded.
        if (App.getInstance().firstCourse == null || categoryId.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            return rootView;
        }
        new LiveListLoader((BaseActivity) getActivity(), App.getInstance().firstCourse.getId(), categoryId, "")
                .loadLiveList(new LiveListLoader.LiveListCallback() {
                    @Override
                    public void onLiveListLoaded(LiveList liveList) {
                        // The callback can arrive after the fragment is detached; in that case the
                        // views and the child manager are left alone.
                        if (!isAdded()) {
                            return;
                        }
                        // Emptiness is judged on vip_list alone.
                        boolean empty = liveList == null || liveList.getVip_list() == null || liveList.getVip_list().isEmpty();
                        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                        if (!empty) {
                            // commitAllowingStateLoss lets the replace go through even when the
                            // callback lands after the state has been saved.
                            getChildFragmentManager().beginTransaction()
                                    .replace(R.id.live_content_fl, LiveModuleListFragment.newInstance(liveList, 1)).commitAllowingStateLoss();
                        }
                    }
                });
        return rootView;
    }

    /**
     * Subclasses override this to reuse the screen under another title.
     */
    protected String getTitle() {
        return "直播";
    }
}
