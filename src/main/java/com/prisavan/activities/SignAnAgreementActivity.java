/*
 * Shows one agreement as an HTML page. onCreate blanks the title and body placeholders, then
 * requests the agreement using the stored session and the courseid extra. onSuccess fills both
 * views from the reply.
 */
package com.prisavan.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 签署课程协议（支付后打开，extras：courseid、from）：显示该课程待签署的协议
 */
public class SignAnAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_plain_page);
        ((TextView) findViewById(R.id.title_tv)).setText("签署协议");
        ((TextView) findViewById(R.id.plain_content_tv)).setText("");
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("uid", App.getAccount(context).getUid());
        // The courseid extra is sent under the server's supplementid key.
        params.put("supplementid", getIntent().getStringExtra("courseid"));
        // The last argument is the apiId handed back to onSuccess; this screen makes only one
        // request, so onSuccess does not check it.
        request(App.serverBaseUrl + "/setting/findAgreement", "【我的协议】获取协议", params, 1);
    }

    /**
     * Missing title or content fields become empty strings through optString, so the page stays
     * blank rather than throwing.
     */
    @Override
    protected void onSuccess(JSONObject json, int apiId) {
        ((TextView) findViewById(R.id.title_tv)).setText(json.optString("title"));
        ((TextView) findViewById(R.id.plain_content_tv)).setText(Html.fromHtml(json.optString("content")));
    }
}
