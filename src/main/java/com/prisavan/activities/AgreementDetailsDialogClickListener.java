/*
 * Forwards a click on a view in an agreement-details dialog to the owning activity's
 * onDialogClick, passing along the dialog captured at construction so the activity knows which
 * dialog the click came from.
 */
package com.prisavan.activities;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class AgreementDetailsDialogClickListener implements View.OnClickListener {

    private final AgreementDetailsActivity activity;
    private final Dialog dialog;

    AgreementDetailsDialogClickListener(AgreementDetailsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent first, before the activity's handler runs.
        VdsAgent.onClick(this, v);
        activity.onDialogClick(dialog, v);
    }
}
