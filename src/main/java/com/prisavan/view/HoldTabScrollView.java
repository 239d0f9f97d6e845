/*
 * A ScrollView that passes each scroll change to one optional listener, so a caller can pin a tab
 * bar once the content scrolls past it.
 */
package com.prisavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的ScrollView，用于滚动时tab悬停
 */
public class HoldTabScrollView extends ScrollView {

    /**
     * There is one slot: each set replaces the previous listener, and setting null stops the
     * callbacks.
     */
    private ScrollListener scrollListener;

    public interface ScrollListener {
        void onScrollChanged(int left, int top, int oldLeft, int oldTop);
    }

    public HoldTabScrollView(Context context) {
        super(context);
    }

    public HoldTabScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HoldTabScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnObservableScrollViewScrollChanged(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The ScrollView runs its own handling first; then the listener gets the same new and old
        // offsets in pixels.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
