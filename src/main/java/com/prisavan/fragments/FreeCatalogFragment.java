/*
 * Flattens a FreeVideo's chapters into one single-choice list of videos. onCreateView fills the
 * videos field and a list of titles in the same order, so a row position indexes videos.
 * onCatalogItemClick hands the chosen video to the host activity when that activity implements
 * OnVideoSelectedListener, and otherwise does nothing.
 */
package com.prisavan.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prisavan.R;
import com.prisavan.bean.FreeVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * 免费试听目录：按章列出视频，点击的视频交给宿主页面播放
 */
public class FreeCatalogFragment extends BaseFragmentNew {

    /**
     * 宿主页面实现，接收选中的视频
     */
    public interface OnVideoSelectedListener {
        void onVideoSelected(FreeVideo.ListBean.Video video);
    }

    private List<FreeVideo.ListBean.Video> videos = new ArrayList<>();

    public static FreeCatalogFragment newInstance(FreeVideo freeVideo) {
        FreeCatalogFragment fragment = new FreeCatalogFragment();
        Bundle args = new Bundle();
        args.putSerializable("freeVideo", freeVideo);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_free_catalog, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.free_catalog_lv);
        // Without arguments or without a freeVideo, the list stays empty and the empty view shows.
        FreeVideo freeVideo = getArguments() != null ? (FreeVideo) getArguments().getSerializable("freeVideo") : null;
        List<String> titles = new ArrayList<>();
        if (freeVideo != null && freeVideo.getList() != null) {
            for (FreeVideo.ListBean chapter : freeVideo.getList()) {
                // A chapter with a null video list adds no rows, and the loop moves on to the
                // later chapters.
                if (chapter.getVideoList() == null) {
                    continue;
                }
                for (FreeVideo.ListBean.Video video : chapter.getVideoList()) {
                    videos.add(video);
                    // Each row reads chapter title, two spaces, video title. Example: chapter A
                    // with two videos, chapter B with none and chapter C with one give three rows,
                    // and position 2 is C's video.
                    titles.add(chapter.getTitle() + "  " + video.getTitle());
                }
            }
        }
        // Single-choice mode keeps the tapped row checked.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, titles));
        listView.setEmptyView(rootView.findViewById(R.id.free_catalog_empty_tv));
        listView.setOnItemClickListener(new FreeCatalogItemClickListener(this));
        return rootView;
    }

    final void onCatalogItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getActivity() instanceof OnVideoSelectedListener) {
            ((OnVideoSelectedListener) getActivity()).onVideoSelected(videos.get(position));
        }
    }
}
