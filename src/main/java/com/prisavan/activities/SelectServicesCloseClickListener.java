/*
 * Click listener that reports each click to VdsAgent and then calls closeDialogAndFinish on the
 * SelectServicesActivity it was built with.
 */
package com.prisavan.activities;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class SelectServicesCloseClickListener implements View.OnClickListener {

    private final SelectServicesActivity activity;

    SelectServicesCloseClickListener(SelectServicesActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.closeDialogAndFinish(v);
    }
}
