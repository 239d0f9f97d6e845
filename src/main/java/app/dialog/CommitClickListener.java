/*
 * Passes each click to VdsAgent.onClick, then hands the view to the owning TokutenCardDialog's
 * onCommitClicked, which dismisses the dialog.
 */
package app.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class CommitClickListener implements View.OnClickListener {
    private final TokutenCardDialog dialog;

    CommitClickListener(TokutenCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this,view);
        dialog.onCommitClicked(view);
    }
}
