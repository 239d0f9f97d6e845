/*
 * Sizes itself from the system status-bar height in one of two ways chosen by the
 * sbhv_padding_mode attribute: mode 0 makes the view exactly that tall, mode 1 lays out its
 * children normally below a top padding of that height.
 */
package com.prisavan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.prisavan.R;

public class StatusBarHeightView extends LinearLayout {
    /**
     * 动态获取状态栏高度
     */
    private int statusBarHeight;

    /**
     * 0为手动，1为自动
     */
    private int paddingMode;

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStatusBar(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStatusBar(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initStatusBar(attrs);
    }

    private void initStatusBar(@Nullable AttributeSet attrs) {
        // Looks up the platform's status_bar_height dimension; below KitKat, or when the lookup
        // finds nothing, the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            statusBarHeight = 0;
        }
        // Without attributes the mode stays 0, the same as the attribute's default.
        if (null != attrs) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            paddingMode = ta.getInt(R.styleable.StatusBarHeightView_sbhv_padding_mode, 0);
            ta.recycle();
        }
        if (paddingMode == 1) {
            setPadding(0, statusBarHeight, 0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Mode 0 takes its width from the spec like a plain view and forces the height to the
        // status bar, ignoring children and the height spec; a 75-pixel status bar gives a
        // 75-pixel strip.
        if (paddingMode == 0) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
