package com.prisavan.activities;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.dialog.TokutenCardDialog;

final class SafePaymentItemClickListener implements View.OnClickListener {

    private final SafePaymentActivity activity;
    private final TokutenCardDialog item;

    SafePaymentItemClickListener(SafePaymentActivity activity, TokutenCardDialog item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onCouponConfirm(item, v);
    }
}
