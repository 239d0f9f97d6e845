/*
 * Click handler for the try-login button: it reports the click to VdsAgent, then passes its stored
 * context and dialog to TryLoginDialog.onTryLoginClicked, which opens login and closes the dialog.
 */
package util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class TryLoginClickListener implements View.OnClickListener {
    private final Context context;
    private final Dialog dialog;
    TryLoginClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        TryLoginDialog.onTryLoginClicked(context, dialog, v);
    }
}
