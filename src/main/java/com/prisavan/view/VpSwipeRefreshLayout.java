/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it turns mainly horizontal, so a
 * ViewPager inside keeps the swipe. It also reports touch and scroll state to an optional
 * OnScrollStateListener.
 */
package com.prisavan.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import listener.OnScrollStateListener;

/**
 * 解决在viewpager中使用swipeRefreshLayout与viewpager手势冲突问题
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;//系统的最小滑动距离
    private OnScrollStateListener listener;

    public void setOntocherListener(OnScrollStateListener listener) {
        this.listener = listener;
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Set once the current gesture is judged horizontal; reset on down, up and cancel.
     */
    private boolean isIntercepting;
    private float downY;
    private float downX;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                isIntercepting = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isIntercepting = false;
                if (null != listener)
                    listener.onScrollStateChanged(false,isIntercepting);
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is judged horizontal, the rest of it is left to the child.
                if (isIntercepting) return false;
                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - downX);
                float distanceY = Math.abs(endY - downY);

                // A move counts as horizontal when it passes the touch slop and goes further
                // sideways than vertically; with a slop of 16, a move of 30 across and 10 down
                // qualifies.
                if (distanceX > touchSlop && distanceX > distanceY) {
                    isIntercepting = true;
                    return false;
                }

                // Other moves are reported with the second flag true and left to the refresh
                // layout's own handling.
                if (null != listener)
                    listener.onScrollStateChanged(false,true);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean canChildScrollUp() {
        // When the child is at its top, the listener is called with the first flag true.
        if (!super.canChildScrollUp()) {
            if (null != listener)
                listener.onScrollStateChanged(true,false);
        }
        return super.canChildScrollUp();
    }

}
