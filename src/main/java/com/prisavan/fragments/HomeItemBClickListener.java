package com.prisavan.fragments;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.dialog.AttentionDialog;

final class HomeItemBClickListener implements android.view.View.OnClickListener {

    private final AttentionDialog item;

    HomeItemBClickListener(AttentionDialog item) {
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        HomeFragment.onDialogCancelClick(item, view);
    }
}
