/*
 * Holds a SelectServicesActivity and an AttentionDialog. After reporting a click to VdsAgent, it
 * hands the dialog and the clicked view to onInviteDialogConfirm on that activity.
 */
package com.prisavan.activities;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.dialog.AttentionDialog;

final class SelectServicesInviteConfirmListener implements View.OnClickListener {

    private final SelectServicesActivity activity;
    private final AttentionDialog dialog;

    SelectServicesInviteConfirmListener(SelectServicesActivity activity, AttentionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onInviteDialogConfirm(dialog, v);
    }
}
