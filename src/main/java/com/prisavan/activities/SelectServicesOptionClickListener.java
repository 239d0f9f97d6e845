package com.prisavan.activities;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.dialog.AttentionDialog;

final class SelectServicesOptionClickListener implements View.OnClickListener {

    private final SelectServicesActivity activity;
    private final AttentionDialog option;

    SelectServicesOptionClickListener(SelectServicesActivity activity, AttentionDialog option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onInviteDialogConfirm(option, v);
    }
}
