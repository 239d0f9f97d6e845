/*
 * Lists a module's videos as expandable chapters with sections. onCreate reads the course, module
 * and title extras as strings, sets up the child click handler and calls loadVideoList. That
 * method posts the user, course and module to the server, parses the list into VideolistOne groups
 * and installs a fresh VideoOneLevelAdapter. Clicking a section never plays anything; it only
 * shows a toast chosen by the item's purchase and free flags.
 */
package com.prisavan.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.VideolistOne;
import com.prisavan.bean.VideolistTwo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import adapter.VideoOneLevelAdapter;
import util.HttpRequestHelper;
import util.LoginChecker;

/**
 * 视频模块的视频列表（章 → 节）。播放服务不可用，点击视频只提示无法播放。
 */
public class VideoModuleListActivity extends BaseActivity {

    private ExpandableListView videoListView;
    private TextView tipView;
    /**
     * Null until the first successful reply; child clicks read it, but they cannot happen earlier
     * because the list has no adapter and no rows before then.
     */
    private VideoOneLevelAdapter videoAdapter;
    private String courseId;
    private String moduleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_module_list);
        courseId = readExtra("courseId");
        moduleId = readExtra("moduleid");
        ((TextView) findViewById(R.id.video_list_title_tv)).setText(readExtra("moduletitle"));
        tipView = (TextView) findViewById(R.id.video_list_tip_tv);
        videoListView = (ExpandableListView) findViewById(R.id.video_list_elv);
        videoListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            @Instrumented
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                VdsAgent.onChildClick(this, parent, v, groupPosition, childPosition, id);
                VideolistTwo item = videoAdapter.getChildItem(groupPosition, childPosition);
                // isbuy or isfree equal to 1 marks the video as watchable, which still only gives
                // the unavailable message; any other value gets the purchase prompt.
                if (item.getIsbuy() == 1 || item.getIsfree() == 1) {
                    showToast("视频暂时无法播放");
                } else {
                    showToast("购买后才能观看");
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
        loadVideoList();
    }

    /**
     * 【动态视频】获取视频列表
     */
    private void loadVideoList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", App.getAccount(context).getUid());
        map.put("sessionid", App.getAccount(context).getSessionid());
        map.put("courseid", courseId);
        // The moduleid extra is sent as the server's type parameter.
        map.put("type", moduleId);
        map.put("ip", LoginChecker.getIpAddress());
        map.put("from", "androidapp");
        showLoading(false);
        HttpRequestHelper.request(context, getClass().getSimpleName(), App.serverBaseUrl + "/video/getvideolist", "【动态视频】获取视频列表", map, response -> {
            dismissLoading();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optInt("errcode") == 0) {
                    JSONArray list = jsonObject.optJSONArray("list");
                    // A missing list array is parsed as an empty JSON array, so groups is an empty
                    // list rather than null.
                    ArrayList<VideolistOne> groups = new Gson().fromJson(list == null ? "[]" : list.toString(),
                            new TypeToken<ArrayList<VideolistOne>>() {
                            }.getType());
                    for (VideolistOne group : groups) {
                        // Groups without a onelist get an empty one, so the adapter always
                        // receives a non-null child list.
                        if (group.getOnelist() == null) {
                            group.setOnelist(new ArrayList<VideolistTwo>());
                        }
                    }
                    videoAdapter = new VideoOneLevelAdapter(context, groups);
                    videoListView.setAdapter(videoAdapter);
                    // E.g. a reply with two chapters shows the service-unavailable tip, while an
                    // empty list shows the no-videos tip.
                    tipView.setText(groups.isEmpty() ? "暂无视频" : "视频暂时无法播放：播放服务不可用");
                } else {
                    tipView.setText(jsonObject.optString("errmsg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast(R.string.unknown_error);
            }
        }, error -> {
            dismissLoading();
            showToast(R.string.network_error);
        });
    }

    /**
     * 调用方传入的 id 可能是字符串或数字，统一按字符串读取，缺省为空串
     */
    private String readExtra(String key) {
        // Bundle.get returns the raw object, so an int 12 and a string "12" both read as "12";
        // missing extras or keys become "" rather than "null".
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
