package com.prisavan.fragments;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.dialog.AttentionDialog;

final class HomeItemViewClickListener implements android.view.View.OnClickListener {

    private final HomeFragment fragment;
    private final AttentionDialog item;

    HomeItemViewClickListener(HomeFragment fragment, AttentionDialog item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        fragment.onDialogClick(item, view);
    }
}
