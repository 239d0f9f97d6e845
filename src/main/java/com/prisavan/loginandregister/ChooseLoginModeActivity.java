/*
 * Logs the user in either by phone number or as a visitor identified by the device id, both
 * through the same login request. The data object of a successful reply becomes the stored
 * account, and the session is mirrored into default shared preferences. The main screen then opens
 * and this screen finishes. The visitor entry is hidden when the caller passes isTryUser, so a
 * visitor who is asked to log in must use a phone number.
 */
package com.prisavan.loginandregister;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.activities.BaseActivity;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.RegistrationAgreementActivity;
import com.prisavan.bean.Account;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import util.HttpRequestHelper;

/**
 * 登录页：手机号登录或游客登录
 */
public class ChooseLoginModeActivity extends BaseActivity {
    private EditText phoneEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_login_mode);
        phoneEditText = findViewById(R.id.login_phone_et);
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(false);
            }
        });
        View visitorView = findViewById(R.id.login_visitor_tv);
        // 游客被要求登录时不再提供游客登录
        visitorView.setVisibility(getIntent().getBooleanExtra("isTryUser", false) ? View.GONE : View.VISIBLE);
        visitorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(true);
            }
        });
        // Both links open the same agreement screen; isUserRpt is true for the agreement link and
        // false for the privacy link.
        findViewById(R.id.login_agreement_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, RegistrationAgreementActivity.class).putExtra("isUserRpt", true));
            }
        });
        findViewById(R.id.login_privacy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, RegistrationAgreementActivity.class).putExtra("isUserRpt", false));
            }
        });
    }

    /**
     * 手机号登录，或以设备号作为游客登录
     */
    private void login(final boolean visitor) {
        // A visitor sends no phone number, so App.userPhone later holds the empty string for
        // visitors.
        final String phone = visitor ? "" : phoneEditText.getText().toString().trim();
        // Only blank input is rejected here; checking the number's format is left to the server.
        if (!visitor && TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The two login kinds differ only in the key: phone_uuid carrying the device id, or phone
        // carrying the typed number.
        params.put(visitor ? "phone_uuid" : "phone", visitor ? App.getDeviceId(context) : phone);
        showLoading(false);
        HttpRequestHelper.request(context, tag, App.serverBaseUrl + "/userInfo/login", visitor ? "【登录_注册】游客登录" : "【登录_注册】手机号登录", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Both callbacks dismiss the loading dialog first, so it is closed on success,
                // server error and network failure alike.
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success requires errcode 0 and a data object; errcode 0 without data falls
                    // to the failure branch, which shows the server message or the generic retry
                    // text.
                    if (jsonObject.optInt("errcode") == 0 && jsonObject.optJSONObject("data") != null) {
                        Account account = new Gson().fromJson(jsonObject.optJSONObject("data").toString(), Account.class);
                        onLoginSuccess(account, phone, visitor);
                    } else {
                        String errmsg = jsonObject.optString("errmsg");
                        showToast(TextUtils.isEmpty(errmsg) ? "登录失败，请重试" : errmsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(R.string.unknown_error);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                showToast(R.string.network_error);
            }
        });
    }

    /**
     * 保存账号并进入首页（首页在未选考试时打开考试选择页）；游客登录进入游客模式，正式登录后退出
     */
    private void onLoginSuccess(Account account, String phone, boolean visitor) {
        // login_state is true only for phone logins; the splash screen reads it on the next start
        // to restore visitor mode, so a visitor session stays a visitor after a restart.
        App.saveAccount(context, account);
        App.userPhone = phone;
        App.isVisitor = visitor;
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("uid", account.getUid())
                .putString("sessionid", account.getSessionid())
                .putBoolean("login_state", !visitor)
                .apply();
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }
}
