/*
 * Shows a detail page titled from the intent. For link items, it loads the link from the otherData
 * bundle into a WebView with JavaScript on.
 */
package com.prisavan.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.prisavan.R;

/**
 * 发现详情（extras：toType、title、otherData{link}）
 */
public class FindDetailActivity extends BaseActivity {

    public enum ToType {
        MODULE2_DATA, // 资料
        MODULE2_LINK  // 资讯、链接
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_advertisement);
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle otherData = getIntent().getBundleExtra("otherData");
        // Any other type, a missing bundle or a missing link leaves the web view unloaded. The ==
        // comparison works because deserialized enum constants keep their identity.
        if (getIntent().getSerializableExtra("toType") == ToType.MODULE2_LINK && otherData != null
                && otherData.getString("link") != null) {
            WebView webView = (WebView) findViewById(R.id.advertisement_wv);
            webView.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps page navigation inside this WebView.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(otherData.getString("link"));
        }
    }
}
