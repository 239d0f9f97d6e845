package com.prisavan.view;

import android.view.View;

/**
 * 只有一个确定按钮的提示框的回调（提示框由 BaseActivity.showConfirmDialog 以 MessageDialogBuilder 显示）
 */
public class ConfirmDialog {

    public interface OnConfirmListener {
        void onConfirm(int which, View v);
    }
}
