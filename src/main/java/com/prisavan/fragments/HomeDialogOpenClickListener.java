/*
 * Used by HomeFragment.showFollowResult for the go button when the user has not followed yet. It
 * keeps the dialog and a context, and its click goes through VdsAgent to
 * HomeFragment.onDialogOpenClick, which dismisses the dialog and then opens WeChat with no
 * activity id.
 */
package com.prisavan.fragments;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.dialog.AttentionDialog;

final class HomeDialogOpenClickListener implements android.view.View.OnClickListener {

    private final AttentionDialog dialog;
    private final Context context;
    
    HomeDialogOpenClickListener(AttentionDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        HomeFragment.onDialogOpenClick(dialog, context, view);
    }
}
