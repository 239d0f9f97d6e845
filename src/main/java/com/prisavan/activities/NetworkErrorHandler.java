/*
 * Shows the network error string as a short custom toast and reports it to VdsAgent; a null
 * context does nothing.
 */
package com.prisavan.activities;

import android.content.Context;
import android.widget.Toast;

import com.prisavan.R;
import com.prisavan.view.CustomToast;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 请求失败时提示网络错误
 */
public class NetworkErrorHandler {

    public static void handle(Context context) {
        if (context != null) {
            Toast toast = CustomToast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }
}
