/*
 * Shows a centered loading dialog with a spinning drawable and an optional message. create builds
 * a new dialog, stores it in a static field and returns it. setMessage and onWindowFocusChanged
 * check that field first. The drawable is built on the first focus change and runs only while the
 * window has focus.
 */
package com.prisavan.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavan.R;

import util.LoadingDrawable;

/**
 * 加载进度框
 * 使用方法：
 * ｛ProgressDialog.create(Context).setMessage（"msg"）;｝
 * 消失方法
 * ｛ProgressDialog.dismiss()｝
 */
public class ProgressDialog extends Dialog {

    /**
     * Shared by all instances; each create call overwrites it.
     */
    private static ProgressDialog instance;
    private Context context = null;
    private LoadingDrawable loadingDrawable = null;
    private ImageView imageView = null;
    /**
     * The initial color is replaced in the constructor by the theme color resource.
     */
    private int colors[] = {Color.parseColor("#fecc34")};

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        colors[0] = context.getResources().getColor(R.color.theme_bar_title);
    }

    public ProgressDialog setMessage(CharSequence message) {
        if (instance == null) {
            // Returns null until create has assigned instance at least once.
            return null;
        }
        // A null or empty message leaves the message view as the layout defines it.
        if (message != null && message.length() > 0) {
            TextView msgView = (TextView) findViewById(R.id.base_progress_dialog_message);
            msgView.setVisibility(View.VISIBLE);
            msgView.setText(message);
            msgView.invalidate();
        }

        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public static ProgressDialog create(Context context) {
        try {
            instance = new ProgressDialog(context, R.style.progress_style);
            instance.setCanceledOnTouchOutside(false);
            instance.setContentView(R.layout.base_progress_dailog);
            WindowManager.LayoutParams lp = instance.getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            // A dim amount of 0.1 darkens the screen behind the dialog only slightly.
            lp.dimAmount = 0.1f;
            instance.getWindow().setAttributes(lp);
        } catch (Exception e) {
            // On failure the trace is printed and whatever instance holds is returned.
            e.printStackTrace();
        }
        return instance;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (instance == null) {
            return;
        }
        // Looked up on first focus change, after create has set the content view.
        if (imageView == null) {
            imageView = (ImageView) findViewById(R.id.base_progress_dialog_image);
        }
        if (loadingDrawable == null) {
            loadingDrawable = new LoadingDrawable(getContext(), imageView);
            loadingDrawable.setColors(colors);
            loadingDrawable.setAlpha(0xFF);//图片是否透明
            // Keeps the arc range at 0 to 0.6.
            loadingDrawable.setArcRange(0F, 0.6F);
            loadingDrawable.setRotationSpeed(1.0F);//小圆点旋转速度
            imageView.setImageDrawable(loadingDrawable);
        }

        // Spins only while focused, so the animation pauses whenever the dialog loses focus.
        if (hasFocus) {
            loadingDrawable.start();
        } else {
            loadingDrawable.stop();
        }
    }

}
