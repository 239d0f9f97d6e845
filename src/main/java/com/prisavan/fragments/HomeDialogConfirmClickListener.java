/*
 * Routes a click on a follow-result dialog button to HomeFragment.onDialogConfirmClick. It passes
 * along the dialog, the followed flag and the context captured at construction, so the handler
 * dismisses the dialog and opens WeChat only when followed is false.
 */
package com.prisavan.fragments;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.dialog.AttentionDialog;

final class HomeDialogConfirmClickListener implements android.view.View.OnClickListener {

    private final AttentionDialog dialog;
    private final Context context;
    private final boolean followed;

    HomeDialogConfirmClickListener(AttentionDialog dialog, boolean followed, Context context) {
        this.dialog = dialog;
        this.followed = followed;
        this.context = context;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        HomeFragment.onDialogConfirmClick(dialog, followed, context, view);
    }
}
