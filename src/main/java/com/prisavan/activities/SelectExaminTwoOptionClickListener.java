package com.prisavan.activities;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.dialog.AttentionDialog;

final class SelectExaminTwoOptionClickListener implements View.OnClickListener {

    private final AttentionDialog option;

    SelectExaminTwoOptionClickListener(AttentionDialog option) {
        this.option = option;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        SelectExaminTwoActivity.onOptionSelected(option, v);
    }
}
