/*
 * Base for fragments that send HTTP requests through HttpRequestHelper, show a loading dialog and
 * toasts, and run messages on a main-thread Handler. Each request carries this instance's
 * requestTag and an apiId that comes back in every callback, so a subclass with several requests
 * can tell them apart. Subclasses override handleResponse for success and the onRequestError
 * variants for failures. onDestroy closes the dialog, drops pending Handler messages and cancels
 * this instance's requests, and response callbacks also stop once isAdded() is false.
 */
package com.prisavan.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.loginandregister.ChooseLoginModeActivity;
import com.prisavan.view.CustomToast;
import com.prisavan.view.ProgressDialog;

import org.json.JSONObject;

import java.util.Map;

import util.FileLogger;
import util.HttpRequestHelper;

/**
 * Fragment 基类：请求、回调、Handler、加载框、Toast
 * <p>
 * 请求结果先到 onStringResponse(String)，再按 errcode 分发：0 → onRequestSuccess → handleResponse；
 * 否则 → onRequestError(apiId, errcode, errmsg)（提示 errmsg）→ onRequestError(apiId)；网络失败 → onRequestFailure → onRequestError(apiId)。
 */
public class BaseFragmentNew extends Fragment {

    /**
     * Null until onAttach; subclasses use it for views, intents and requests.
     */
    protected Context context;
    /**
     * The simple class name serves as the log tag and as the start of requestTag.
     */
    protected String tag = getClass().getSimpleName();
    /**
     * 本页面请求的标记，销毁时取消
     */
    protected String requestTag = tag + "@" + Integer.toHexString(System.identityHashCode(this));

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread posts to
     * it.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseFragmentNew.this.handleMessage(msg);
        }
    };

    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        hideLoading();
        // A null token removes every pending callback and message.
        handler.removeCallbacksAndMessages(null);
        // The tagged cancel leaves other screens' requests alone, because the tag includes this
        // instance's identity hash, e.g. "HomeFragment@1b6d3586".
        if (App.requestQueue != null) {
            App.requestQueue.cancelAll(requestTag);
        }
        super.onDestroy();
    }

    // ---------------------------------------------------------------- 请求

    /**
     * @param url         接口地址
     * @param apiName     接口名称，形如“【模块】描述”
     * @param apiId       请求编号，回调时原样带回
     * @param showLoading 是否显示加载框
     * @param cancelable  加载框能否取消
     */
    public void sendRequest(String url, String apiName, Map<String, String> params, final int apiId,
                            boolean showLoading, boolean cancelable) {
        // Without an activity nothing is sent, and no callback ever fires.
        if (getActivity() == null) {
            return;
        }
        if (showLoading) {
            showLoading(cancelable);
        }
        HttpRequestHelper.request(getActivity(), requestTag, url, apiName, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is closed before the isAdded check, so it does not stay up after the
                // fragment has left.
                hideLoading();
                if (!isAdded()) {
                    return;
                }
                // Any exception from parsing or from a subclass handler is logged and turned into
                // onRequestError(apiId).
                try {
                    onStringResponse(response, apiId);
                } catch (Exception e) {
                    FileLogger.error(tag, "处理返回数据出错：" + e);
                    onRequestError(apiId);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                if (!isAdded()) {
                    return;
                }
                FileLogger.warn(tag, "请求失败：" + error);
                // Network failures always show the generic network_error toast, while errcode
                // failures show the server's errmsg.
                showToast(R.string.network_error);
                onRequestFailure(apiId);
            }
        });
    }

    public void sendRequest(String url, String apiName, Map<String, String> params, int apiId) {
        sendRequest(url, apiName, params, apiId, false, false);
    }

    /**
     * 按 errcode 分发：0 为成功，否则提示 errmsg
     */
    protected void onStringResponse(String response, int apiId) throws Exception {
        JSONObject json = new JSONObject(response);
        // optInt yields 0 when errcode is missing or not a number, so {"data":1} counts as
        // success; a body that is not JSON throws and ends in onRequestError(apiId).
        int errcode = json.optInt("errcode");
        if (errcode == 0) {
            onRequestSuccess(json, apiId);
        } else {
            // optString gives "" for a missing errmsg, and showToast skips empty text, so no toast
            // appears in that case.
            onRequestError(apiId, errcode, json.optString("errmsg"));
        }
    }

    protected void onRequestSuccess(JSONObject json, int apiId) throws Exception {
        handleResponse(json, apiId);
    }

    protected void handleResponse(JSONObject json, int apiId) throws Exception {
    }

    /**
     * errcode 不为 0
     */
    protected void onRequestError(int apiId, int errcode, String errmsg) {
        showToast(errmsg);
        onRequestError(apiId);
    }

    /**
     * 网络失败
     */
    protected void onRequestFailure(int apiId) {
        onRequestError(apiId);
    }

    protected void onRequestError(int apiId) {
    }

    protected void handleMessage(Message msg) {
    }

    // ---------------------------------------------------------------- 加载框

    public void showLoading(boolean cancelable) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // A new dialog is created only when none is showing; if one is already up, its cancelable
        // setting is left unchanged.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.create(getActivity());
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setCancelable(cancelable);
            progressDialog.show();
        }
    }

    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // ---------------------------------------------------------------- Toast

    public void showToast(String message) {
        // Null or empty text and a detached fragment are ignored without any message.
        if (TextUtils.isEmpty(message) || getActivity() == null) {
            return;
        }
        CustomToast.create(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        if (getActivity() != null) {
            showToast(getActivity().getString(resId));
        }
    }

    /**
     * 去登录
     */
    public void goLogin() {
        // A detached fragment does nothing here.
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), ChooseLoginModeActivity.class));
        }
    }
}
