package com.prisavan.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisavan.R;

/**
 * 只有一个确定按钮的提示框
 */
public class ConfirmDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(int which, View v);
    }

    /**
     * @param title       标题，为空时不显示
     * @param confirmText 按钮文字，为空时为“确定”
     */
    public ConfirmDialog(Context context, String title, String message, String confirmText, final OnConfirmListener listener) {
        super(context, R.style.AlertDialog);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding / 2);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(17);
            titleView.setGravity(Gravity.CENTER);
            layout.addView(titleView);
        }
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextSize(15);
        messageView.setPadding(0, padding / 2, 0, padding);
        layout.addView(messageView);
        TextView confirmView = new TextView(context);
        confirmView.setText(TextUtils.isEmpty(confirmText) ? "确定" : confirmText);
        confirmView.setTextSize(16);
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setPadding(0, padding / 2, 0, padding / 2);
        confirmView.setTextColor(context.getResources().getColor(R.color.theme_bar_title));
        layout.addView(confirmView);
        setContentView(layout);
        setCancelable(false);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm(0, v);
                }
            }
        });
    }
}
