/*
 * Click listener for an AttentionDialog's cancel path: it reports the click to the GrowingIO SDK,
 * then calls the static HomeFragment.onDialogCancelClick with the dialog given at construction and
 * the clicked view.
 */
package com.prisavan.fragments;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.dialog.AttentionDialog;

final class HomeDialogCancelClickListener implements android.view.View.OnClickListener {

    private final AttentionDialog dialog;

    HomeDialogCancelClickListener(AttentionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        HomeFragment.onDialogCancelClick(dialog, view);
    }
}
