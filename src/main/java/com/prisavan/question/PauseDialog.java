/*
 * Shows a centred, wrap-content dialog with an elapsed-time label that the back key and outside
 * touches cannot close, so its continue button is the only way out. Callers build it and then push
 * the time text through setUsedTime, which rewrites the label.
 */
package com.prisavan.question;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisavan.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PauseDialog extends Dialog {

    private TextView timeText;//已用时间
    private String usedTime;

    private WindowManager.LayoutParams windowParams;

    public PauseDialog(Context context) {
        super(context, R.style.dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pause, null);
        setContentView(view);
        // The window attributes are fetched, changed and written back with setAttributes, because
        // the gravity and wrap-content size take effect only once they are set on the window
        // again.
        windowParams = getWindow().getAttributes();
        windowParams.gravity = Gravity.CENTER;
        windowParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        windowParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(windowParams);
        // Both flags are false, so neither the back key nor a touch outside the dialog closes it,
        // and the go-on button's dismiss is the way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        TextView goOnButton = (TextView) view.findViewById(R.id.text_go_on);
        timeText = (TextView) view.findViewById(R.id.txtTimeon);
        timeText.setText("已用时：  " + usedTime);
        goOnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The VdsAgent call runs before dismiss, while the dialog is still showing.
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    /**
     * Stores the value and rewrites the label at once, so calling it again after the dialog is
     * shown refreshes the displayed time.
     */
    public void setUsedTime(String usedTime) {
        this.usedTime = usedTime;
        timeText.setText("已用时  " + usedTime);
    }
}
