/*
 * Base activity that most pages build on, holding shared request sending, response dispatch, a
 * main-thread handler, a loading dialog, toasts and confirm dialogs. Each stage is a chain of
 * protected methods in which every name just calls the next one, so a subclass can override
 * whichever name it prefers and the rest still run. Requests are tagged per activity instance and
 * cancelled in onDestroy together with pending handler messages and the loading dialog.
 */
package com.prisavan.activities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.view.BaseDialog;
import com.prisavan.view.ConfirmDialog;
import com.prisavan.view.CustomDialog;
import com.prisavan.view.CustomToast;
import com.prisavan.view.MessageDialogBuilder;
import com.prisavan.view.ProgressDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.Map;

import util.FileLogger;
import util.HttpRequestHelper;

/**
 * 所有页面的基类：请求、回调、Handler、加载框、提示框、Toast
 * <p>
 * 请求结果依次经过：字符串回调 handleResponse(String) → onResponse(String) → handleAgreementResponse(String)，
 * 最后按 errcode 分发：0 → onRequestSuccess(JSONObject)，否则 → handleError(提示 errmsg)；网络失败 → onNetworkError。
 * 同一回调的各个名称依次调用下一个，子类覆写其中任一个即可。
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Static, so it is created once by whichever activity starts first and then shared by all
     * later activities.
     */
    public static IWXAPI wxApi;

    protected Context context = this;
    protected Context activityContext = this;
    protected String TAG = getClass().getSimpleName();
    protected String tag = TAG;
    protected String logTag = TAG;
    /**
     * 本页面请求的标记，页面销毁时取消
     */
    protected String requestTag = TAG + "@" + Integer.toHexString(System.identityHashCode(this));

    /**
     * Bound to the main looper, so messages are handled on the UI thread whichever thread sends
     * them; they all pass into the handleMessage chain.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseActivity.this.handleMessage(msg);
        }
    };

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calls through initOnCreate, which itself calls super.onCreate, so a subclass overriding
        // initOnCreate must call super.initOnCreate or the activity never completes creation.
        initOnCreate(savedInstanceState);
    }

    protected void initOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first activity to reach here creates the API object; later ones reuse it.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), getString(R.string.wx_app_id));
        }
        initStatusBar();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        // Removing all callbacks and messages stops delayed work from running against a destroyed
        // page.
        handler.removeCallbacksAndMessages(null);
        if (App.requestQueue != null) {
            App.requestQueue.cancelAll(requestTag);
        }
        super.onDestroy();
    }

    // ---------------------------------------------------------------- 页面创建时的状态栏设置（子类覆写）

    public void initStatusBar() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true only if there is at least one result, so an empty result array, as when the
        // request is interrupted, is treated as denied; for example results of granted and denied
        // also end as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionGranted(requestCode);
        } else {
            onPermissionDenied(requestCode);
        }
    }

    protected void onPermissionGranted(int requestCode) {
    }

    protected void onPermissionDenied(int requestCode) {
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
        // All request helpers funnel here; only the six-argument forms can turn on the loading
        // dialog, the four-argument ones pass false for both flags.
        if (showLoading) {
            showLoading(cancelable);
        }
        HttpRequestHelper.request(context, requestTag, url, apiName, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is closed before any handling, so a handler that opens a new dialog
                // is not closed by this call.
                dismissLoading();
                try {
                    // A body that is not JSON, or any exception thrown while handling, is logged
                    // and sent to onRequestError, skipping the network toast and the network-error
                    // chain.
                    handleResponse(response, apiId);
                } catch (Exception e) {
                    FileLogger.error(logTag, "处理返回数据出错：" + e);
                    onRequestError(apiId);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                FileLogger.warn(logTag, "请求失败：" + error);
                // A network failure always shows the network-error toast before the subclass hooks
                // run.
                showNoNetwork();
                onNetworkError(apiId);
            }
        });
    }

    public void sendRequest(String url, String apiName, Map<String, String> params, int apiId) {
        sendRequest(url, apiName, params, apiId, false, false);
    }

    public void request(String url, String apiName, Map<String, String> params, int apiId) {
        sendRequest(url, apiName, params, apiId);
    }

    public void request(String url, String apiName, Map<String, String> params, int apiId, boolean showLoading, boolean cancelable) {
        sendRequest(url, apiName, params, apiId, showLoading, cancelable);
    }

    public void postRequest(String url, String apiName, Map<String, String> params, int apiId) {
        sendRequest(url, apiName, params, apiId);
    }

    public void postRequest(String url, String apiName, Map<String, String> params, int apiId, boolean showLoading, boolean cancelable) {
        sendRequest(url, apiName, params, apiId, showLoading, cancelable);
    }

    public void requestApi(String url, String apiName, Map<String, String> params, int apiId) {
        sendRequest(url, apiName, params, apiId);
    }

    public void requestApi(String url, String apiName, Map<String, String> params, int apiId, boolean showLoading, boolean cancelable) {
        sendRequest(url, apiName, params, apiId, showLoading, cancelable);
    }

    public void requestData(String url, String apiName, Map<String, String> params, int apiId) {
        sendRequest(url, apiName, params, apiId);
    }

    public void sendPlainRequest(String url, String apiName, Map<String, String> params, int apiId) {
        sendRequest(url, apiName, params, apiId);
    }

    public void requestWithOptions(String url, String apiName, Map<String, String> params, int apiId, boolean showLoading, boolean cancelable) {
        sendRequest(url, apiName, params, apiId, showLoading, cancelable);
    }

    public void sendRequestWithOptions(String url, String apiName, Map<String, String> params, int apiId, boolean showLoading, boolean cancelable) {
        sendRequest(url, apiName, params, apiId, showLoading, cancelable);
    }

    public void sendStringRequest(String url, String apiName, Map<String, String> params) {
        // Uses request id 0, so a page sending several requests this way cannot tell their replies
        // apart by id.
        sendRequest(url, apiName, params, 0);
    }

    // ---------------------------------------------------------------- 返回数据：字符串

    protected void handleResponse(String response, int apiId) throws Exception {
        onResponse(response, apiId);
    }

    protected void onResponse(String response, int apiId) throws Exception {
        handleAgreementResponse(response, apiId);
    }

    /**
     * 按 errcode 分发：0 为成功，否则提示 errmsg
     */
    protected void handleAgreementResponse(String response, int apiId) throws Exception {
        // optInt returns 0 when errcode is missing, so a reply without that field is treated as
        // success; for example {"errcode":3,"errmsg":"x"} goes to handleError with 3 and "x".
        JSONObject json = new JSONObject(response);
        int errcode = json.optInt("errcode");
        if (errcode == 0) {
            onRequestSuccess(json, apiId);
        } else {
            handleError(apiId, errcode, json.optString("errmsg"));
        }
    }

    // ---------------------------------------------------------------- 返回数据：成功（errcode 为 0）

    protected void onRequestSuccess(JSONObject json, int apiId) {
        // The success chain runs onRequestSuccess, handleResponse, handleJsonResponse, onResponse,
        // onJsonResult, onSuccess and ends in handleProblemsResponse, which does nothing by
        // default.
        handleResponse(json, apiId);
    }

    protected void handleResponse(JSONObject json, int apiId) {
        handleJsonResponse(json, apiId);
    }

    protected void handleJsonResponse(JSONObject json, int apiId) {
        onResponse(json, apiId);
    }

    protected void onResponse(JSONObject json, int apiId) {
        onJsonResult(json, apiId);
    }

    protected void onJsonResult(JSONObject json, int apiId) {
        onSuccess(json, apiId);
    }

    protected void onSuccess(JSONObject json, int apiId) {
        handleProblemsResponse(json, apiId);
    }

    protected void handleProblemsResponse(JSONObject json, int apiId) {
    }

    // ---------------------------------------------------------------- 失败：errcode 不为 0

    protected void handleError(int apiId, int errcode, String errmsg) {
        // showToast ignores an empty message, so a reply with no errmsg shows nothing yet still
        // runs the error chain.
        showToast(errmsg);
        // The errcode chain runs onErrorCode, onLoadError, onPageError and onServerError and then
        // reaches onRequestError, the same point network failures reach.
        onErrorCode(apiId);
    }

    protected void onErrorCode(int apiId) {
        onLoadError(apiId);
    }

    protected void onLoadError(int apiId) {
        onPageError(apiId);
    }

    protected void onPageError(int apiId) {
        onServerError(apiId);
    }

    protected void onServerError(int apiId) {
        onRequestError(apiId);
    }

    // ---------------------------------------------------------------- 失败：网络

    protected void onNetworkError(int apiId) {
        // The network chain runs onFailure and onRequestFailed before joining the shared
        // onRequestError.
        onFailure(apiId);
    }

    protected void onFailure(int apiId) {
        onRequestFailed(apiId);
    }

    protected void onRequestFailed(int apiId) {
        onRequestError(apiId);
    }

    // ---------------------------------------------------------------- 失败：两种都到这里

    protected void onRequestError(int apiId) {
        onError(apiId);
    }

    protected void onError(int apiId) {
    }

    // ---------------------------------------------------------------- Handler 消息

    protected void handleMessage(Message msg) {
        // Handler messages pass through onHandleMessage, onMessage and onMessageReceived and end
        // in dispatchMessage, which is empty by default.
        onHandleMessage(msg);
    }

    protected void onHandleMessage(Message msg) {
        onMessage(msg);
    }

    protected void onMessage(Message msg) {
        onMessageReceived(msg);
    }

    protected void onMessageReceived(Message msg) {
        dispatchMessage(msg);
    }

    protected void dispatchMessage(Message msg) {
    }

    // ---------------------------------------------------------------- 加载框

    public void showLoading(String message, boolean cancelable) {
        // Skipped while finishing so no dialog is attached to a window that is going away.
        if (isFinishing()) {
            return;
        }
        // A dialog that exists but is hidden is replaced with a new one; a showing dialog is
        // reused so repeated calls only update its message and cancelable flag.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.create(this);
        }
        // Covers the case where the factory returns no dialog.
        if (progressDialog == null) {
            return;
        }
        progressDialog.setCancelable(cancelable);
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showLoading(boolean cancelable) {
        // Passes a null message, leaving the dialog's message handling to its own code.
        showLoading(null, cancelable);
    }

    public void showLoading(String message) {
        showLoading(message, false);
    }

    public void showLoadingDialog(boolean cancelable) {
        showLoading(cancelable);
    }

    public void setLoading(boolean cancelable) {
        showLoading(cancelable);
    }

    public void dismissLoading() {
        // Safe to call when no dialog was ever created or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void closeLoading() {
        dismissLoading();
    }

    public void hideProgress() {
        dismissLoading();
    }

    public void dismissLoadingDialog() {
        dismissLoading();
    }

    // ---------------------------------------------------------------- Toast

    public void showToast(String message) {
        // Empty or null text is dropped, as are toasts for a finishing page.
        if (TextUtils.isEmpty(message) || isFinishing()) {
            return;
        }
        CustomToast.create(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showErrorMessage(String message) {
        showToast(message);
    }

    /**
     * 网络不可用 / 请求失败的提示
     */
    public void showNoNetwork() {
        showToast(R.string.network_error);
    }

    public void showRequestError(Context context) {
        showNoNetwork();
    }

    /**
     * Overload taking a Context, unrelated to the request-error chain; it only shows the
     * network-error toast.
     */
    public void onRequestError(Context context) {
        showRequestError(context);
    }

    public void loadFailed() {
        showNoNetwork();
    }

    /**
     * 页面显示“无网络”布局时调用
     */
    public void onNoNetwork() {
        dismissLoading();
    }

    // ---------------------------------------------------------------- 提示框

    /**
     * 标题可为空；取消按钮文字为空时只显示确定按钮
     */
    public void showConfirmDialog(String title, String message, String confirmText, BaseDialog.ButtonCallback confirmCallback,
                                  String cancelText, BaseDialog.ButtonCallback cancelCallback, boolean cancelable) {
        // Does nothing for a finishing page, so callbacks that arrive late do not show dialogs.
        if (isFinishing()) {
            return;
        }
        MessageDialogBuilder builder = MessageDialogBuilder.create(this)
                .setTitleAndMessage(title, message, Gravity.CENTER)
                .setConfirmButton(confirmText, confirmCallback)
                .setCancelable(cancelable);
        // An empty or null cancel label means a single confirm button; the cancel callback is then
        // ignored.
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setCancelButton(cancelText, cancelCallback);
        }
        builder.show();
    }

    public void showConfirmDialog(String title, String message, String confirmText, BaseDialog.ButtonCallback confirmCallback,
                                  String cancelText, BaseDialog.ButtonCallback cancelCallback) {
        // The short forms are not cancelable by back or outside touch; only showDialog below
        // passes true.
        showConfirmDialog(title, message, confirmText, confirmCallback, cancelText, cancelCallback, false);
    }

    public void showTwoButtonDialog(String title, String message, String confirmText, BaseDialog.ButtonCallback confirmCallback,
                                    String cancelText, BaseDialog.ButtonCallback cancelCallback) {
        showConfirmDialog(title, message, confirmText, confirmCallback, cancelText, cancelCallback);
    }

    public void showChoice(String title, String message, String confirmText, BaseDialog.ButtonCallback confirmCallback,
                           String cancelText, BaseDialog.ButtonCallback cancelCallback) {
        showConfirmDialog(title, message, confirmText, confirmCallback, cancelText, cancelCallback);
    }

    public void showTipDialog(String title, String message, String confirmText, BaseDialog.ButtonCallback confirmCallback,
                              String cancelText, BaseDialog.ButtonCallback cancelCallback) {
        showConfirmDialog(title, message, confirmText, confirmCallback, cancelText, cancelCallback);
    }

    public void showAlert(String title, String message, String confirmText, BaseDialog.ButtonCallback confirmCallback) {
        showConfirmDialog(title, message, confirmText, confirmCallback, null, null);
    }

    public void showMessageDialog(String message, BaseDialog.ButtonCallback confirmCallback) {
        showConfirmDialog(null, message, getString(R.string.app_confirm), confirmCallback, null, null);
    }

    /**
     * 只有一个确定按钮的提示框
     */
    public void showConfirmDialog(String message, ConfirmDialog.OnConfirmListener listener) {
        // The method reference is bound when this line runs, so a null listener throws here rather
        // than on click.
        showMessageDialog(message, listener::onConfirm);
    }

    /**
     * 左右两个按钮的提示框
     */
    public void showDialog(String title, String message, String leftText, CustomDialog.OnButtonClickListener leftListener,
                           String rightText, CustomDialog.OnButtonClickListener rightListener) {
        // Left maps to the confirm button and right to the cancel button; both listeners must be
        // non-null because the method references are bound here, and the right button is left out
        // when rightText is empty.
        showConfirmDialog(title, message, leftText, leftListener::onButtonClick, rightText, rightListener::onButtonClick, true);
    }
}
