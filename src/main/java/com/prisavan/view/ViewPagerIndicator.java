/*
 * Draws a row of dots under a banner ViewPager and, once attached, fills the pager with fragments
 * and advances it on a timer. attach stores the pager and fragment manager and must run before
 * setBanners or setViewPager, because setupAdapter uses both. The adapter reports a very large
 * page count and maps each page back into the banner list by remainder, so the pager appears to
 * loop forward. PageListener applies the same remainder and moves the highlighted dot. The timer
 * skips a step while the user touches the pager or while visible is false.
 */
package com.prisavan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prisavan.R;
import com.prisavan.bean.ViewPagerBanner;
import com.prisavan.fragments.BannerItemFragment;

import java.util.ArrayList;

public class ViewPagerIndicator extends View {

    private Paint dotPaint;
    private Paint activePaint;
    /**
     * Dot centers are 4 radii apart, so with this radius neighboring dots are 40 pixels apart.
     */
    private float dotRadius = 10.0f;
    private float centerY;
    private float startX;
    private int itemCount = 0;
    private float activeX;

    /**
     * Set by the pager's touch listener and read by the auto-scroll task.
     */
    public boolean isTouching;
    private ViewPager viewPager;
    /**
     * Starts false, so auto-scroll does nothing until setVisible(true) is called.
     */
    public boolean visible = false;
    private int currentIndex = 0;
    private BannerPagerAdapter adapter;
    private ArrayList<ViewPagerBanner> banners;
    public FragmentManager fragmentManager;
    private int layoutRes;
    private String tag;
    /**
     * Delay in milliseconds between automatic page advances.
     */
    private int carouselTime = 5000;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);

        int activeDotColorRes = typedArray.getResourceId(R.styleable.ViewPagerIndicator_vpi_active_dot_color, R.color.theme_bar_title);//主要的滚动点的颜色
        int dotColorRes = typedArray.getResourceId(R.styleable.ViewPagerIndicator_vpi_dot_color, R.color.ge2e2e2);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(ContextCompat.getColor(context, dotColorRes));

        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePaint.setColor(ContextCompat.getColor(context, activeDotColorRes));

        typedArray.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For 3 dots in a 400-pixel-wide view, this gives 200 - 30 = 170, with dots at 170, 210
        // and 250.
        startX = (int) (getWidth() / 2 - 1.5 * (itemCount - 1) * dotRadius);
        // The integer division happens first, so a height of 101 gives 20 * 4 = 80.
        centerY = getHeight() / 5 * 4;
        for (int i = 0; i < itemCount; i++) {
            canvas.drawCircle(startX + 4 * dotRadius * i, centerY, dotRadius, dotPaint);
        }

        // activeX is an offset from the first dot, set by updateIndicator.
        canvas.drawCircle(startX + activeX, centerY, dotRadius, activePaint);
    }


    private void updateIndicator(int position, float offset) {
        if (itemCount <= 0) return;
        // On the last dot the scroll offset is ignored, so the highlight stays put instead of
        // sliding past the row while the pager moves into the next loop. With 3 items, position 2
        // and offset 0.5 give 80 rather than 100.
        if (position == itemCount - 1) {
            activeX = (int) ((position) * 4 * dotRadius);
        } else {
            activeX = (int) ((position + offset) * 4 * dotRadius);
        }
        invalidate();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void refresh() {
        if (null != adapter)
            adapter.notifyDataSetChanged();
    }

    public void setCarouselTime(int time) {
        // Values below 2000 ms are ignored; a new value takes effect when the timer next reposts.
        if (time != carouselTime && time >= 2000) {
            carouselTime = time;
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Maps the virtual page index into the banner count; for example, page 7 with 3
            // banners becomes 1.
            position = position % itemCount;
            updateIndicator(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    public void setViewPager(ArrayList<ViewPagerBanner> banners) {
        setBanners(banners, R.layout.item_fragment_banner_index,"1");
    }


    /**
     * Resets to the first page and passes layoutRes and tag to every item fragment.
     */
    public void setBanners(ArrayList<ViewPagerBanner> banners,@LayoutRes int layoutRes,String tag) {
        this.layoutRes = layoutRes;
        currentIndex = 0;
        if (null != viewPager) {
            viewPager.setCurrentItem(currentIndex, true);
        }
        this.banners = banners;
        itemCount = banners.size();
        this.tag = tag;
        setupAdapter();
    }

    public void attach(FragmentManager fragmentManager, ViewPager viewPager) {
        this.viewPager = viewPager;
        this.fragmentManager = fragmentManager;
        // The task reposts itself every carouselTime milliseconds, reading the field each time. It
        // moves to the next virtual page only when the pager is not being touched and visible is
        // true.
        this.viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!isTouching&&visible) {

                    try {
                        currentIndex = ViewPagerIndicator.this.viewPager.getCurrentItem();
                        ViewPagerIndicator.this.viewPager.setCurrentItem(currentIndex + 1, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ViewPagerIndicator.this.viewPager.postDelayed(this, carouselTime);
            }
        }, carouselTime);
        this.viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        isTouching = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        isTouching = false;
                        break;
                }

                // Returning false leaves the touch to the pager, so dragging still works.
                return false;
            }
        });
    }

    private void setupAdapter() {
        adapter = new BannerPagerAdapter(fragmentManager);
        viewPager.setAdapter(adapter);
        // With a single banner, the pager has one page and no listener, so the dot stays fixed.
        if (banners.size() > 1) {
            viewPager.setCurrentItem(currentIndex, true);
            viewPager.setOffscreenPageLimit(2);
            viewPager.addOnPageChangeListener(new PageListener());
        }

    }

    private class BannerPagerAdapter extends FragmentStatePagerAdapter {

        private BannerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // More than one banner gives 100000 virtual pages, so the pager can keep advancing;
            // one banner gives one page, and none gives zero.
            return banners.size() > 1 ? 100000 : (banners.size() == 1 ? 1 : 0);
        }

        @Override
        public Fragment getItem(int position) {
            position = position % itemCount;

            if (banners != null) {
                try {
                    // Any failure while building the fragment yields null instead of throwing.
                    return BannerItemFragment.newInstance(banners.get(position),layoutRes,tag);
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }
    }

    /**
     * Drives only the dots for a pager whose adapter is set elsewhere; no timer or touch tracking
     * is installed.
     */
    public void attachWithCount(int count, ViewPager viewPager) {
        this.viewPager = viewPager;
        itemCount = count;
        this.viewPager.setCurrentItem(currentIndex, true);
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.addOnPageChangeListener(new PageListener());
    }

}
