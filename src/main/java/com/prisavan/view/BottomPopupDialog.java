/*
 * Shows a subclass-built view in a dialog pinned to the bottom of the screen, with a transparent
 * window background. The view is built lazily: the first show calls onBeforeShow, createView and
 * onViewAdded in that order, and later shows reuse that view. By default the content spans the
 * screen width and wraps its height. Back-key presses and every dismissal are routed through
 * onBackPressed and dismissPopup, which subclasses may override.
 */
package com.prisavan.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import util.ScreenUtil;

public abstract class BottomPopupDialog<V extends View> implements DialogInterface.OnDismissListener, DialogInterface.OnKeyListener {

    protected Activity activity;
    private Dialog dialog;
    private FrameLayout contentLayout;
    /**
     * Set after the first show so createView runs only once per instance.
     */
    private boolean created = false;
    /**
     * Read once at construction; a later rotation does not update these sizes.
     */
    protected int screenWidth;
    protected int screenHeight;

    public BottomPopupDialog(Activity activity) {
        this.activity = activity;
        DisplayMetrics metrics = ScreenUtil.getDisplayMetrics(activity);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        initDialog();
    }

    private void initDialog() {
        contentLayout = new FrameLayout(activity);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout.setFocusable(true);
        contentLayout.setFocusableInTouchMode(true);

        dialog = new Dialog(activity);
        // By default both a tap outside and the back key close the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnKeyListener(this);
        dialog.setOnDismissListener(this);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(0));
            // Android requires requestFeature before content is set on the window, so these two
            // calls must keep this order.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setContentView(contentLayout);
        }

        // Default size: full screen width, wrapped height.
        setLayoutSize(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setContentView(View view) {
        // Replaces any earlier view rather than stacking it.
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void setLayoutSize(int width, int height) {
        if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
            width = screenWidth;
        }

        // Zero means use the default: width 0 becomes screenWidth and height 0 becomes
        // WRAP_CONTENT; e.g. setLayoutSize(0, 400) gives (screenWidth, 400).
        if (width == 0 && height == 0) {
            width = screenWidth;
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (width == 0) {
            width = screenWidth;
        } else if (height == 0) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        // initDialog sets params on contentLayout, so the update branch is the usual one.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        contentLayout.setLayoutParams(layoutParams);
    }

    public void setWidth(int width) {
        // Passing 0 resets the height to WRAP_CONTENT, discarding any earlier height.
        setLayoutSize(width, 0);
    }

    protected abstract V createView();

    protected void onViewAdded(V v) {
    }

    protected void onBeforeShow() {
    }

    protected void onAfterShow() {
    }

    public final void show() {
        // Later shows skip onBeforeShow and view creation; only onAfterShow runs again.
        if (created) {
            dialog.show();
            onAfterShow();
            return;
        }

        onBeforeShow();

        // onBeforeShow runs before createView so subclasses can prepare state that the view needs;
        // onViewAdded runs once the view sits in the layout.
        V view = createView();
        setContentView(view);
        onViewAdded(view);
        created = true;

        dialog.show();
        onAfterShow();
    }

    public void dismissPopup() {
        dismissDialog();
    }

    protected final void dismissDialog() {
        dialog.dismiss();
    }

    public boolean onBackPressed() {
        dismissPopup();
        return false;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acting on ACTION_DOWN only keeps one back press from firing twice on down and up.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        // Returning false lets the Dialog also handle the key, which cancels it while it is
        // cancelable.
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismissal by any path, including a tap outside, goes through dismissPopup so subclass
        // overrides run.
        dismissPopup();
    }

    public Window getDialogWindow() {
        return dialog.getWindow();
    }
}
