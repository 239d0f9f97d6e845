/*
 * Shows a course's chapter and lesson directory under a video player area. loadChapters requests
 * the lesson list for the courseid and model extras. showChapters turns the parsed
 * ChaptersAndLessons into a two-level expandable list. Tapping a lesson looks it up by the same
 * group and child positions: a bought or free lesson triggers the player's play click and a
 * cannot-play notice, and any other lesson only shows a toast. stateView carries the loading,
 * error and empty messages.
 */
package com.prisavan.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.ChaptersAndLessons;
import com.prisavan.exoplayer.BaseVideoActivity;
import com.prisavan.exoplayer.ExoVideoView;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import util.HttpRequestHelper;
import util.LoginChecker;

/**
 * 章节课程播放页：上方播放区，下方章节目录（章 → 节）。播放服务不可用，点击小节只提示无法播放。
 */
public class PlayChaptersAndLessonsActivityNew extends BaseVideoActivity {

    private ExoVideoView videoView;
    private TextView stateView;
    private ExpandableListView chapterListView;
    /**
     * Null until the list loads; it is set before the adapter, so the child click handler never
     * sees it null.
     */
    private ChaptersAndLessons chapters;
    private String courseId;
    private String model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_chapters);
        videoView = (ExoVideoView) findViewById(R.id.play_video_view);
        stateView = (TextView) findViewById(R.id.play_state_tv);
        chapterListView = (ExpandableListView) findViewById(R.id.play_chapter_elv);
        courseId = getIntent().getStringExtra("courseid");
        model = getIntent().getStringExtra("model");
        chapterListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            @Instrumented
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                VdsAgent.onChildClick(this, parent, v, groupPosition, childPosition, id);
                // Positions index straight into chapters because showChapters builds groups and
                // children in the same order as the parsed lists.
                ChaptersAndLessons.ListBean.OnelistBean lesson = chapters.getList().get(groupPosition).getOnelist().get(childPosition);
                // Either flag being "1" is enough; a lesson with neither flag, or with missing
                // flags, gets the purchase toast.
                if ("1".equals(lesson.getIsbuy()) || "1".equals(lesson.getIsfree())) {
                    videoView.onPlayClick(videoView);
                    stateView.setText("视频暂时无法播放：播放服务不可用");
                } else {
                    showToast("购买后才能观看");
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
        loadChapters();
    }

    @Override
    public ExoVideoView getVideoView() {
        return videoView;
    }

    /**
     * 【动态视频】获取章节视频列表
     */
    private void loadChapters() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", App.getAccount(context).getUid());
        map.put("sessionid", App.getAccount(context).getSessionid());
        // Missing extras are sent as empty strings rather than left out.
        map.put("courseid", courseId == null ? "" : courseId);
        map.put("type", model == null ? "" : model);
        map.put("ip", LoginChecker.getIpAddress());
        map.put("from", "androidapp");
        stateView.setText("目录加载中...");
        // The class name is used as the request tag here.
        HttpRequestHelper.request(context, getClass().getSimpleName(), App.serverBaseUrl + "/video/getvideolist", "【动态视频】获取视频列表", map, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optInt("errcode") == 0) {
                    chapters = new Gson().fromJson(jsonObject.toString(), ChaptersAndLessons.class);
                    showChapters();
                } else {
                    stateView.setText(jsonObject.optString("errmsg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                stateView.setText(R.string.unknown_error);
            }
        }, error -> stateView.setText(R.string.network_error));
    }

    private void showChapters() {
        // Null lists are replaced with empty ones, so both the adapter build and the click lookup
        // can index without null checks.
        if (chapters.getList() == null) {
            chapters.setList(new ArrayList<ChaptersAndLessons.ListBean>());
        }
        List<Map<String, String>> groups = new ArrayList<>();
        List<List<Map<String, String>>> children = new ArrayList<>();
        for (ChaptersAndLessons.ListBean chapter : chapters.getList()) {
            Map<String, String> group = new HashMap<>();
            group.put("title", chapter.getOne());
            groups.add(group);
            List<Map<String, String>> lessons = new ArrayList<>();
            if (chapter.getOnelist() == null) {
                chapter.setOnelist(new ArrayList<ChaptersAndLessons.ListBean.OnelistBean>());
            }
            for (ChaptersAndLessons.ListBean.OnelistBean lesson : chapter.getOnelist()) {
                Map<String, String> child = new HashMap<>();
                child.put("title", lesson.getTitle());
                lessons.add(child);
            }
            children.add(lessons);
        }
        // Example: two chapters holding three lessons and no lessons give two group maps, with
        // child lists of sizes three and zero.
        chapterListView.setAdapter(new SimpleExpandableListAdapter(this,
                groups, android.R.layout.simple_expandable_list_item_1, new String[]{"title"}, new int[]{android.R.id.text1},
                children, android.R.layout.simple_list_item_1, new String[]{"title"}, new int[]{android.R.id.text1}));
        // The empty message shows only when there is no chapter at all; chapters with no lessons
        // still count as entries.
        stateView.setText(groups.isEmpty() ? "暂无视频" : "请在目录中选择视频");
    }
}
