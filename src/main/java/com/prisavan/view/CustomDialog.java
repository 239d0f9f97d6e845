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
 * 两个按钮的对话框，按钮点击后关闭对话框并回调（which：0 左边按钮，1 右边按钮）
 */
public class CustomDialog extends Dialog {

    public interface OnButtonClickListener {
        void onButtonClick(int which, View view);
    }

    /**
     * @param title 标题，为空时不显示
     */
    public CustomDialog(Context context, String title, String message,
                        String leftText, OnButtonClickListener leftListener,
                        String rightText, OnButtonClickListener rightListener) {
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
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(createButton(context, leftText, 0, leftListener, padding),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(createButton(context, rightText, 1, rightListener, padding),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);
        setContentView(layout);
    }

    private TextView createButton(Context context, String text, final int which, final OnButtonClickListener listener, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, padding / 2, 0, padding / 2);
        button.setTextColor(context.getResources().getColor(which == 1 ? R.color.g999999 : R.color.theme_bar_title));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onButtonClick(which, v);
                }
            }
        });
        return button;
    }
}
