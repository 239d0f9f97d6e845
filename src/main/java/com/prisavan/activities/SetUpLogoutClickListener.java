/*
 * OK-button listener for the logout dialog: it records the click through VdsAgent, then passes its
 * dialog to SetUpActivity.onLogoutConfirmed, which clears the stored account and login preferences
 * and opens the login chooser.
 */
package com.prisavan.activities;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class SetUpLogoutClickListener implements View.OnClickListener {

    private final SetUpActivity activity;
    private final Dialog dialog;

    SetUpLogoutClickListener(SetUpActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onLogoutConfirmed(dialog, v);
    }
}
