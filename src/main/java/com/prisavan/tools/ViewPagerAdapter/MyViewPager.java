/*
 * A ViewPager that settles touch handling with its parent while a gesture runs. On down it tells
 * the parent not to intercept. On each move it keeps that hold while the horizontal step is at
 * least the vertical step, and otherwise lets the parent intercept. The last raw coordinates live
 * in two fields that persist between events.
 */
package com.prisavan.tools.ViewPagerAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
    public MyViewPager(@NonNull Context context) {
        this(context, null);
    }

    public MyViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These start at -1 and are updated only on moves, not reset on down. So the first move of a
     * gesture is measured against the last move of the previous gesture, or against -1 the first
     * time.
     */
    int lastRawX = -1;
    int lastRawY = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Example: a step of 30 px right and 10 px down gives 30 >= 10, so the pager keeps
                // the gesture. Equal steps also go to the pager.
                if (Math.abs(rawX - lastRawX) >= Math.abs(rawY - lastRawY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        // Every event still reaches the normal ViewPager dispatch. Only the parent's permission to
        // intercept changes.
        return super.dispatchTouchEvent(ev);
    }
}
