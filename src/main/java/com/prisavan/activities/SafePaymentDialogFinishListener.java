/*
 * Holds a SafePaymentActivity and an AttentionDialog. After reporting a click to VdsAgent, it
 * hands the dialog and the clicked view to onFailureDialogCancel on that activity.
 */
package com.prisavan.activities;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.dialog.AttentionDialog;

final class SafePaymentDialogFinishListener implements View.OnClickListener {

    private final SafePaymentActivity activity;
    private final AttentionDialog dialog;

    SafePaymentDialogFinishListener(SafePaymentActivity activity, AttentionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onFailureDialogCancel(dialog, v);
    }
}
