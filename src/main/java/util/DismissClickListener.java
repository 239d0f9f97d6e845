/*
 * Click handler that reports the click to VdsAgent and then closes its dialog through
 * TryLoginDialog.dismissDialog, which TryLoginDialog attaches to its leave button.
 */
package util;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DismissClickListener implements View.OnClickListener {
    private final Dialog dialog;
    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        TryLoginDialog.dismissDialog(dialog, v);
    }
}
