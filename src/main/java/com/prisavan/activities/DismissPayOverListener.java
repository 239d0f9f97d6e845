/*
 * Click handler for the VIP centre page. It reports the click to GrowingIO's VdsAgent, then calls
 * the page's dismissPayOverDialog with the clicked view.
 */
package com.prisavan.activities;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DismissPayOverListener implements View.OnClickListener {

    private final VipCentreActivity activity;

    DismissPayOverListener(VipCentreActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.dismissPayOverDialog(v);
    }
}
