/*
 * Builds a toast whose view is a centred white TextView on a rounded, translucent black
 * background. create does the building, and makeText resolves a string resource and passes it to
 * create.
 */
package com.prisavan.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 自定义样式的Toast：深色圆角底、白色文字
 */
public class CustomToast extends Toast {

    public CustomToast(Context context) {
        super(context);
    }

    public static CustomToast create(Context context, CharSequence text, int duration) {
        CustomToast toast = new CustomToast(context);
        // 12 dp of horizontal padding, with half of that used for the vertical padding and the
        // corner radius. At density 3 this is 36 px, with 18 px vertically and at the corners.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        GradientDrawable background = new GradientDrawable();
        // ARGB with alpha 0xCC, so the black is mostly opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(padding / 2f);
        TextView textView = new TextView(context);
        // 使用系统消息id，setText 才能找到文字控件
        textView.setId(android.R.id.message);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setBackground(background);
        toast.setView(textView);
        // Must follow setView, because setText writes into the message TextView of the view set
        // here.
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }

    public static CustomToast makeText(Context context, int resId, int duration) {
        return create(context, context.getString(resId), duration);
    }
}
