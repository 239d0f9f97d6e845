/*
 * Fetches one notice by the noticeId extra and shows it as plain text in a single view, with a
 * back button that closes the screen.
 */
package com.prisavan.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import util.HttpRequestHelper;

/**
 * 通知详情（extras：noticeId），查看后该通知为已读
 */
public class NoticeDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_plain_page);
        ((TextView) findViewById(R.id.title_tv)).setText("通知详情");
        final TextView contentView = (TextView) findViewById(R.id.plain_content_tv);
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", App.getAccount(context).getUid());
        params.put("sessionid", App.getAccount(context).getSessionid());
        // The id arrives as a string extra, which matches how NoticeActivity puts it.
        params.put("noticeId", getIntent().getStringExtra("noticeId"));
        HttpRequestHelper.request(context, tag, App.serverBaseUrl + "/notice/getNoticeDetail", "【通知】通知详情", params, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A zero errcode shows the title, the creation time, a blank line and the content;
                // any other code shows the server message instead.
                contentView.setText(jsonObject.optInt("errcode") == 0 ? jsonObject.optString("title") + "\n"
                        + jsonObject.optString("createTime") + "\n\n" + jsonObject.optString("content") : jsonObject.optString("errmsg"));
            } catch (JSONException e) {
                // An unparsable body leaves the content view unchanged.
                e.printStackTrace();
            }
        }, error -> contentView.setText("网络不给力，请稍后重试"));
    }
}
