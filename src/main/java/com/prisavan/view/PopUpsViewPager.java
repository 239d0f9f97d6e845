/*
 * A ViewPager that turns a single tap into performClick, which reports the current page to the
 * listener. dispatchTouchEvent shows every event to a GestureDetector before normal dispatch, so
 * taps are noticed even when a page's child handles them, and swipes still reach the pager.
 */
package com.prisavan.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 弹窗广告轮播ViewPager，单击当前页时回调页码
 */
public class PopUpsViewPager extends ViewPager {

    private OnPopUpsPagerItemClickListener itemClickListener;
    /**
     * Created in the two-argument constructor, which the one-argument constructor also calls.
     */
    private GestureDetector gestureDetector;

    public interface OnPopUpsPagerItemClickListener {
        void onItemClick(int position);
    }

    public PopUpsViewPager(Context context) {
        this(context, null);
    }

    public PopUpsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Only a tap that ends without scrolling counts, so swipes between pages do not
                // trigger a click.
                return performClick();
            }
        });
    }

    public void setOnPopUpsPagerItemClickListener(OnPopUpsPagerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is ignored; every event still goes on to normal dispatch.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        // Runs the standard click handling (OnClickListener and accessibility event) before
        // reporting the page.
        super.performClick();
        // Returns true only when a listener exists and the adapter has at least one page;
        // otherwise nothing is reported.
        if (itemClickListener != null && getAdapter() != null && getAdapter().getCount() > 0) {
            itemClickListener.onItemClick(getCurrentItem());
            return true;
        }
        return false;
    }
}
