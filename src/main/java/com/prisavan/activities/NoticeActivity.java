/*
 * Lists notices for the category saved in the default preferences and opens the detail screen for
 * the tapped one. notices is the SimpleAdapter's backing list: each map's title and info fill the
 * two text rows. Each map's id is what the click handler forwards as noticeId. The list is
 * reloaded in every onResume, so a notice's unread mark is fetched again after returning from its
 * detail.
 */
package com.prisavan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.HttpRequestHelper;

/**
 * 我的通知：当前考试的通知，未读的带标记，点击查看详情（查看后为已读）
 */
public class NoticeActivity extends BaseActivity {
    private List<Map<String, String>> notices = new ArrayList<>();
    private SimpleAdapter noticeAdapter;
    private TextView tipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_plain_list);
        ((TextView) findViewById(R.id.title_tv)).setText("我的通知");
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tipsView = (TextView) findViewById(R.id.plain_tips_tv);
        ListView noticeListView = (ListView) findViewById(R.id.plain_lv);
        // title maps to text1 and info to text2; the id key is carried in the row data but not
        // displayed.
        noticeAdapter = new SimpleAdapter(context, notices, android.R.layout.simple_list_item_2,
                new String[]{"title", "info"}, new int[]{android.R.id.text1, android.R.id.text2});
        noticeListView.setAdapter(noticeAdapter);
        noticeListView.setEmptyView(tipsView);
        noticeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is read from the same map that produced the row, so it stays in step with
                // the displayed position.
                startActivity(new Intent(context, NoticeDetailActivity.class).putExtra("noticeId", notices.get(position).get("id")));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadNotices();
    }

    /**
     * 获取通知列表
     */
    private void loadNotices() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", App.getAccount(context).getUid());
        params.put("sessionid", App.getAccount(context).getSessionid());
        // Falls back to "10" when no categoryId has been saved.
        params.put("masterId", PreferenceManager.getDefaultSharedPreferences(context).getString("categoryId", "10"));
        HttpRequestHelper.request(context, tag, App.serverBaseUrl + "/notice/getNoticeList", "【通知】通知列表", params, response -> {
            // Cleared before parsing, including when the server returns an error code.
            notices.clear();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optInt("errcode") == 0) {
                    JSONArray list = jsonObject.optJSONArray("list");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject notice = list.optJSONObject(i);
                        Map<String, String> item = new HashMap<>();
                        item.put("id", notice.optString("id"));
                        item.put("title", notice.optString("title"));
                        // An isRead of "0" appends the 未读 marker after the creation time; any
                        // other value, or a missing field, appends nothing.
                        item.put("info", notice.optString("createTime") + ("0".equals(notice.optString("isRead")) ? "    未读" : ""));
                        notices.add(item);
                    }
                    noticeAdapter.notifyDataSetChanged();
                    // Set on every successful load, but visible only when the list has no rows.
                    tipsView.setText("暂无通知");
                } else {
                    tipsView.setText(jsonObject.optString("errmsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> tipsView.setText("网络不给力，请稍后重试"));
    }
}
