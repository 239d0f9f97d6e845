/*
 * Click listener that ties an AttentionDialog to a HomeFragment: it reports the click to the
 * GrowingIO SDK, then calls onDialogClick on that fragment instance with the stored dialog and the
 * clicked view.
 */
package com.prisavan.fragments;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.dialog.AttentionDialog;

final class HomeDialogClickListener implements android.view.View.OnClickListener {

    private final HomeFragment fragment;
    private final AttentionDialog dialog;

    HomeDialogClickListener(HomeFragment fragment, AttentionDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        fragment.onDialogClick(dialog, view);
    }
}
