package com.prisavan.view;

import android.view.View;

/**
 * 两个按钮的提示框的回调（提示框由 BaseActivity.showDialog 以 MessageDialogBuilder 显示；which：0 为第一个按钮，1 为第二个按钮）
 */
public class CustomDialog {

    public interface OnButtonClickListener {
        void onButtonClick(int which, View view);
    }
}
