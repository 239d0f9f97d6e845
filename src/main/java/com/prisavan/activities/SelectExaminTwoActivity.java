/*
 * Reuses SelectExaminActivity unchanged, adding only a static helper that dismisses a given
 * AttentionDialog.
 */
package com.prisavan.activities;

import android.view.View;

import app.dialog.AttentionDialog;

/**
 * 选择考试（考试列表同{@link SelectExaminActivity}，列表项点击走 onSubjectSelected）
 */
public class SelectExaminTwoActivity extends SelectExaminActivity {

    /**
     * 关闭选项弹窗
     */
    static void onDialogDismiss(AttentionDialog dialog, View v) {
        dialog.dismiss();
    }
}
