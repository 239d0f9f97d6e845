/*
 * Shows either the registration agreement or the privacy policy as HTML fetched from the server.
 * The isUserRpt extra, which defaults to true, picks the title and endpoint. A type code derived
 * from MainActivity's variant checks is sent with the request. The string reply reaches the
 * overridden handleAgreementResponse, which reads the content field, swaps a fixed product name
 * for this app's name in one variant, and loads the result into the WebView.
 */
package com.prisavan.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.R;

import java.util.HashMap;

import org.json.JSONObject;

import util.StatusBarUtil;

/**
 * 注册协议
 */
public class RegistrationAgreementActivity extends BaseActivity {
    private ImageView backImage;
    private TextView titleTextView;
    private WebView webView;
    private String title, content, type;
    private boolean isUserRpt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_register__agreement_layout);
        // A missing extra means the registration agreement is shown.
        isUserRpt = getIntent().getBooleanExtra("isUserRpt", true);
        initViews();
        loadAgreement();
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        if (!StatusBarUtil.setLightMode(this, true)) {
            StatusBarUtil.setColor(this, 1426063360);
        }
    }

    /**
     * Initialize the views of the interface.
     */
    private void initViews() {
        backImage = (ImageView) findViewById(R.id.gobcak_iv);
        backImage.setOnClickListener(new RegistrationAgreementClickListener(this));
        titleTextView = (TextView) findViewById(R.id.tetle_tv);
        webView = (WebView) findViewById(R.id.register_agreement_wv);
        // Sets the default encoding for pages that declare none; loadDataWithBaseURL below also
        // passes UTF-8.
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
    }

    /**
     * Closes the screen; it is package-private and final, reachable from the listener class that
     * initViews builds with this activity.
     */
    final void onBackClicked(View view) {
        finish();
    }

    /**
     * Load the protocol.
     */
    private void loadAgreement() {
        String url;
        if (isUserRpt) {
            title = "用户注册协议";
            url = "/userInfo/getYTKRegistrationAgreement";
        } else {
            title = "隐私政策";
            url = "/userInfo/getYTKPrivacyAgreement";
        }
        // The first matching check decides the type: the special template or classroom variant
        // gives "2", the next three variants give "3", "4" and "5", and "1" applies when none
        // match.
        if ("com.prisavan_health".equals("com.prisavan") || MainActivity.isSpecialTemplate() || MainActivity.isBkClassroom()) {
            type = "2";
        } else if (MainActivity.isTfkingVariant()) {
            type = "3";
        } else if (MainActivity.isCloudVariant()) {
            type = "4";
        } else if (MainActivity.isDefaultVariant()) {
            type = "5";
        } else {
            type = "1";
        }
        titleTextView.setText(title);
        requestAgreement(url, type);
    }

    /**
     * Load the protocol URL.
     *
     * @param url  The URL of the protocol to be loaded.
     * @param type Type of protocol.
     */
    private void requestAgreement(String url, String type) {
        HashMap<String, String> params = new HashMap<>(6);
        params.put("type", type);
        // Only the type parameter is sent; the second argument is a descriptive label that differs
        // between the two agreements.
        sendStringRequest(App.serverBaseUrl + url, isUserRpt ? "【登录_注册】" : "【登录_注册】获取新隐私协议_亿题库", params);
    }

    @Override
    protected void handleAgreementResponse(String response, int tag) throws Exception {
        super.handleAgreementResponse(response, tag);

        JSONObject json = new JSONObject(response);
        content = json.optString("content");
        // The name replacement runs only for the cloud variant and only on non-empty content.
        if (!TextUtils.isEmpty(content) && MainActivity.isCloudVariant()) {
            content = content.replace("帮考云题库", getString(R.string.app_name));
        }
        // Passes a null base URL and a null history URL and renders the content as text/html in
        // UTF-8; optString gives "" for a missing field, which renders a blank page.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }
}
