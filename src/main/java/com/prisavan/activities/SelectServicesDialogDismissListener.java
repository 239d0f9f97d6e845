/*
 * Click listener that reports each click to VdsAgent and then passes its stored AttentionDialog to
 * the static SelectServicesActivity.onDialogDismiss, keeping no activity reference.
 */
package com.prisavan.activities;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.dialog.AttentionDialog;

final class SelectServicesDialogDismissListener implements View.OnClickListener {

    private final AttentionDialog dialog;

    SelectServicesDialogDismissListener(AttentionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        SelectServicesActivity.onDialogDismiss(dialog, v);
    }
}
