/*
 * Binds a TokutenCardDialog to its SelectServicesActivity; each click is reported to VdsAgent and
 * then passed, with that dialog and the clicked view, to onCouponConfirm. Both references are
 * fixed at construction.
 */
package com.prisavan.activities;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.dialog.TokutenCardDialog;

final class SelectServicesCouponConfirmListener implements View.OnClickListener {

    private final SelectServicesActivity activity;
    private final TokutenCardDialog couponDialog;

    SelectServicesCouponConfirmListener(SelectServicesActivity activity, TokutenCardDialog couponDialog) {
        this.activity = activity;
        this.couponDialog = couponDialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onCouponConfirm(couponDialog, v);
    }
}
