/*
 * An abstract bottom popup. createView builds a vertical layout with a top bar (cancel on the
 * left, a centred title, confirm on the right), a divider, and then the content the subclass
 * returns from createContentView. Both buttons dismiss the popup, and confirm then calls
 * onConfirm. The colour setters only store fields that createView reads, so they affect the view
 * only when they are called before it is built.
 */
package com.prisavan.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 底部弹窗：顶部为 取消 / 标题 / 确定 栏，下面是子类创建的内容，点击确定时回调onConfirm
 */
public abstract class PopupDialog<V extends View> extends BottomPopupDialog<View> {

    private int cancelTextColor = Color.BLACK;
    private int confirmTextColor = Color.BLACK;
    private int titleTextColor = Color.BLACK;
    /**
     * ARGB light grey for the line under the top bar.
     */
    private int dividerColor = 0xFFDDDDDD;

    public PopupDialog(Activity activity) {
        super(activity);
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    /**
     * 确定按钮的文字颜色
     */
    public void setTextColor(int textColor) {
        // Sets only the confirm button's colour; cancel and title have their own setters.
        this.confirmTextColor = textColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    /**
     * Placed below the divider; V only types this method's return value.
     */
    protected abstract V createContentView();

    public abstract void onConfirm();

    @Override
    protected final View createView() {
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (15 * density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The root is screenWidth wide, and its height wraps the bar, the divider and the content.
        root.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout topBar = new RelativeLayout(activity);
        // The top bar is 44 dp tall.
        topBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
        TextView cancelView = createButton("取消", cancelTextColor, padding);
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topBar.addView(cancelView, cancelParams);
        TextView titleView = createButton("", titleTextColor, padding);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // CENTER_IN_PARENT keeps the title centred in the bar, whatever the widths of the side
        // buttons.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        topBar.addView(titleView, titleParams);
        TextView confirmView = createButton("确定", confirmTextColor, padding);
        RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        confirmParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topBar.addView(confirmView, confirmParams);
        root.addView(topBar);

        View divider = new View(activity);
        divider.setBackgroundColor(dividerColor);
        // At least 1 px high; density 0.75 truncates to 0 and becomes 1 px, while density 2 gives
        // 2 px.
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
        // The content is the last child, so it sits directly under the divider.
        root.addView(createContentView());

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so onConfirm runs after the popup has started to close.
                dismissPopup();
                onConfirm();
            }
        });
        return root;
    }

    /**
     * Shared style for all three bar views: 16 sp, centred, with horizontal padding only so the
     * text fills the bar's height.
     */
    private TextView createButton(CharSequence text, int color, int padding) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding, 0, padding, 0);
        return textView;
    }
}
