/*
 * Cancel-button listener shared by every settings confirmation dialog; after reporting the click
 * to VdsAgent it calls the static SetUpActivity.onCancelClick, so it holds only the dialog and no
 * activity.
 */
package com.prisavan.activities;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class SetUpCancelClickListener implements View.OnClickListener {

    private final Dialog dialog;

    SetUpCancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        SetUpActivity.onCancelClick(dialog, v);
    }
}
