/*
 * A ScrollView that reports each scroll change to up to two listeners, in a fixed order. The first
 * gets only the vertical offset; the second gets this view together with the new and old offsets.
 */
package com.prisavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动的ScrollView
 */
public class MyScrollView extends ScrollView {

    /**
     * The two listener slots are independent; each set replaces only its own slot, and null turns
     * that slot off.
     */
    private OnScrollChangeListener onScrollChangeListener;
    private ScrollViewListener scrollViewListener;

    /**
     * 只关心纵向滚动距离
     */
    public interface OnScrollChangeListener {
        void onScrollChanged(int scrollY);
    }

    public interface ScrollViewListener {
        void onScrollChanged(MyScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Runs the ScrollView's own handling before either listener is told.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener != null) {
            // t is the new vertical scroll offset in pixels.
            onScrollChangeListener.onScrollChanged(t);
        }
        if (scrollViewListener != null) {
            // Passing this lets one listener serve several scroll views and tell them apart.
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
