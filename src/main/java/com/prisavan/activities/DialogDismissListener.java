/*
 * Click handler holding only an AttentionDialog. After reporting the click to GrowingIO's
 * VdsAgent, it calls CommodityDetailsActivity's static dismissDialog with that dialog and the
 * clicked view.
 */
package com.prisavan.activities;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.dialog.AttentionDialog;

final class DialogDismissListener implements View.OnClickListener {

    private final AttentionDialog dialog;

    DialogDismissListener(AttentionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        CommodityDetailsActivity.dismissDialog(dialog, v);
    }
}
