/*
 * Fetches the user's consumption records once on open and shows each one as a two-line row: the
 * title, then the time plus the amount. The tips view serves as the list's empty view and reports
 * the outcome: no records, the server's error message, or a network failure.
 */
package com.prisavan.activities;

import android.os.Bundle;
import android.view.View;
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
 * 消费明细（我的钱包“明细”打开）：余额的支出和充值，最新的在前
 */
public class ConsumptionDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_plain_list);
        ((TextView) findViewById(R.id.title_tv)).setText("消费明细");
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final TextView tipsView = (TextView) findViewById(R.id.plain_tips_tv);
        // Rows are plain maps. The adapter reads the keys "title" and "info" into the two text
        // lines of the built-in two-line item layout.
        final List<Map<String, String>> details = new ArrayList<>();
        final SimpleAdapter detailAdapter = new SimpleAdapter(context, details, android.R.layout.simple_list_item_2,
                new String[]{"title", "info"}, new int[]{android.R.id.text1, android.R.id.text2});
        ListView detailListView = (ListView) findViewById(R.id.plain_lv);
        detailListView.setAdapter(detailAdapter);
        // While the list is empty, the tips view shows in its place, so its text is the only
        // feedback before and after loading.
        detailListView.setEmptyView(tipsView);
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", App.getAccount(context).getUid());
        params.put("sessionid", App.getAccount(context).getSessionid());
        HttpRequestHelper.request(context, tag, App.serverBaseUrl + "/userInfo/getConsumptionList", "【我的钱包】消费明细", params, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optInt("errcode") == 0) {
                    JSONArray list = jsonObject.optJSONArray("list");
                    // A missing "list" array skips the loop, leaving no rows and the no-records
                    // text.
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject detail = list.optJSONObject(i);
                        Map<String, String> item = new HashMap<>();
                        item.put("title", detail.optString("title"));
                        // Example: amount "30" gives "<time>    30学币", with four spaces after the
                        // time.
                        item.put("info", detail.optString("time") + "    " + detail.optString("amount") + "学币");
                        details.add(item);
                    }
                    detailAdapter.notifyDataSetChanged();
                    // This text is set only after a successful load, so it shows only when the
                    // server returned no rows.
                    tipsView.setText("暂无消费明细");
                } else {
                    tipsView.setText(jsonObject.optString("errmsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> tipsView.setText("网络不给力，请稍后重试"));
    }
}
