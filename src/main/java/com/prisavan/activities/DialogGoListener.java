/*
 * Click handler for an AttentionDialog button on the commodity details page. It reports the click
 * to GrowingIO's VdsAgent, then asks that page to openWechat with the dialog and the clicked view.
 */
package com.prisavan.activities;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.dialog.AttentionDialog;

final class DialogGoListener implements View.OnClickListener {

    private final CommodityDetailsActivity activity;
    private final AttentionDialog dialog;

    DialogGoListener(CommodityDetailsActivity activity, AttentionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.openWechat(dialog, v);
    }
}
