package com.prisavan.fragments;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.dialog.AttentionDialog;

final class HomeContextViewClickListener implements android.view.View.OnClickListener {

    private final AttentionDialog item;
    private final Context context;
    
    HomeContextViewClickListener(AttentionDialog item, Context context) {
        this.item = item;
        this.context = context;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        HomeFragment.onDialogOpenClick(item, context, view);
    }
}
