/*
 * Provides the same dot indicator and auto-scrolling banner pager as ViewPagerIndicator, but for
 * ad items that can be deleted from inside their fragments. Each setDataFor method stores the
 * items, a layout and a host fragment, then builds the adapter, so attach must run first to supply
 * the pager and fragment manager. Each AMFragment receives deleteListener. That listener removes
 * the item from the shared list, refreshes the pager, stores the list in the app's ad data, stops
 * auto-scroll and passes the list to the host fragment. The timer is a single Runnable field,
 * removed before each attach reposts it, so only one stays scheduled.
 */
package com.prisavan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.ADMData;
import com.prisavan.fragments.AMFragment;
import com.prisavan.fragments.HomeFragment;
import com.prisavan.fragments.bktk_module.HomeFragmentTwo;
import com.prisavan.fragments.module.ModuleHomeFragment1;
import com.prisavan.fragments.module2.FindFragment;

import java.util.ArrayList;

import listener.OnItemDeleteListener;
import util.EmptyChecker;

/**
 * 自定义广告图片轮播（ViewPage+小圆点）
 */

public class ViewPagerIndicatorADM extends View {

    private Paint dotPaint;
    private Paint activePaint;
    private float dotRadius = 10.0f;
    private float centerY;
    private float startX;
    private int itemCount = 0;
    private float activeX;

    public boolean isTouching;
    private ViewPager viewPager;
    public boolean visible = false;
    private int currentIndex = 0;
    private BannerPagerAdapter adapter;
    /**
     * Held by reference, so deletions change the same list the caller passed in.
     */
    private ArrayList<ADMData.ListBean> items;//多模块广告
    public FragmentManager fragmentManager;
    private int layoutRes;
    private int carouselTime = 5000;
    /**
     * The host fragments told about deletions; each setDataFor method sets only one of them, and
     * none is cleared later.
     */
    private HomeFragment homeFragment;
    private ModuleHomeFragment1 moduleFragment;
    private FindFragment findFragment;
    private HomeFragmentTwo homeFragmentTwo;

    public ViewPagerIndicatorADM(Context context, AttributeSet attrs) {
        super(context, attrs);


        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Colors come from fixed resources here; no attributes are read.
        dotPaint.setColor(context.getResources().getColor(R.color.ge2e2e2));

        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePaint.setColor(context.getResources().getColor(R.color.theme_bar_title));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For 3 dots in a 400-pixel-wide view, startX is 170 and the dots sit at 170, 210 and 250.
        startX = (int) (getWidth() / 2 - 1.5 * (itemCount - 1) * dotRadius);
        centerY = getHeight() / 5 * 4;
        for (int i = 0; i < itemCount; i++) {
            canvas.drawCircle(startX + 4 * dotRadius * i, centerY, dotRadius, dotPaint);
        }

        canvas.drawCircle(startX + activeX, centerY, dotRadius, activePaint);
    }


    private void updateIndicator(int position, float offset) {
        if (itemCount <= 0) return;
        // On the last dot the offset is ignored, so the highlight does not slide beyond the row
        // while the pager moves on to the next loop.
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
        // Values below 2000 ms are ignored.
        if (time != carouselTime && time >= 2000) {
            carouselTime = time;
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Reduces the virtual page index to an item index; for example, page 7 with 3 items
            // becomes 1.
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

    //多模块显示
    public void setDataForHome(ArrayList<ADMData.ListBean> items, @LayoutRes int layoutRes, HomeFragment homeFragment) {
        // Only this variant resets the AMFragment flag before loading.
        AMFragment.statusFlag = false;

        this.layoutRes = layoutRes;
        this.homeFragment = homeFragment;
        currentIndex = 0;
        if (null != viewPager) {
            viewPager.setCurrentItem(currentIndex, true);
        }
        this.items = items;
        itemCount = items.size();
        setupAdapter();

    }

    //多模块显示
    public void setDataForModule(ArrayList<ADMData.ListBean> items, @LayoutRes int layoutRes, ModuleHomeFragment1 moduleFragment) {

        this.layoutRes = layoutRes;
        this.moduleFragment = moduleFragment;
        currentIndex = 0;
        if (null != viewPager) {
            viewPager.setCurrentItem(currentIndex, true);
        }
        this.items = items;
        itemCount = items.size();
        setupAdapter();

    }


    //发现页显示
    public void setDataForFind(ArrayList<ADMData.ListBean> items, @LayoutRes int layoutRes, FindFragment findFragment) {

        this.layoutRes = layoutRes;
        this.findFragment = findFragment;
        currentIndex = 0;
        if (null != viewPager) {
            viewPager.setCurrentItem(currentIndex, true);
        }
        this.items = items;
        itemCount = items.size();
        setupAdapter();

    }

    //首页显示
    public void setDataForHomeTwo(ArrayList<ADMData.ListBean> items, @LayoutRes int layoutRes, HomeFragmentTwo homeFragmentTwo) {

        this.layoutRes = layoutRes;
        this.homeFragmentTwo = homeFragmentTwo;
        currentIndex = 0;
        if (null != viewPager) {
            viewPager.setCurrentItem(currentIndex, true);
        }
        this.items = items;
        itemCount = items.size();
        setupAdapter();

    }

    public void attach(FragmentManager fragmentManager, ViewPager viewPager) {
        this.viewPager = viewPager;
        this.fragmentManager = fragmentManager;
        // Removing the task first keeps only one pending task when attach is called more than
        // once.
        this.viewPager.removeCallbacks(autoScrollTask);
        this.viewPager.postDelayed(autoScrollTask, carouselTime);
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

                return false;
            }
        });
    }

    private void setupAdapter() {
        adapter = new BannerPagerAdapter(fragmentManager);
        viewPager.setAdapter(adapter);
        // Only lists with more than one item get page tracking and the offscreen limit; a single
        // item shows a fixed page.
        if (items.size() > 1) {
            viewPager.setCurrentItem(currentIndex, true);
            viewPager.setOffscreenPageLimit(2);
            viewPager.addOnPageChangeListener(new PageListener());
        }

    }

    Runnable autoScrollTask = new Runnable() {

        @Override
        public void run() {

            // Skips the step while the pager is touched or hidden, but always reposts, so the loop
            // continues until deleteListener or a later attach removes it.
            if (!isTouching && visible) {
                try {
                    currentIndex = viewPager.getCurrentItem();
                    viewPager.setCurrentItem(currentIndex + 1, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            viewPager.postDelayed(this, carouselTime);
        }

    };

    private OnItemDeleteListener deleteListener = new OnItemDeleteListener() {
        @Override
        public void onItemDelete(int position) {
            // Empty lists and out-of-range positions are ignored; the position is the item index
            // given to AMFragment, already reduced by remainder.
            if (EmptyChecker.isEmpty(items) || position >= items.size())
                return;
            items.remove(position);
            refresh();
            App.getInstance().admData.setList(items);

            // Auto-scroll stops after a deletion and resumes only when attach is called again.
            viewPager.removeCallbacks(autoScrollTask);

            // Hosts are checked in this order. If several setDataFor calls were made on this view,
            // the first non-null host gets the update, with homeFragment as the fallback.
            if (null != moduleFragment) {
                moduleFragment.updateAdList(items);
            }else if (null != findFragment) {
               findFragment.updateAdList(items);
            }else if (null != homeFragmentTwo){
                homeFragmentTwo.updateAdList(items);
            }else {
                homeFragment.updateAdList(items);
            }

        }
    };


    private class BannerPagerAdapter extends FragmentStatePagerAdapter {

        private BannerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // With several items, the many virtual pages let the pager keep advancing forward.
            return items.size() > 1 ? 100000 : (items.size() == 1 ? 1 : 0);
        }

        @Override
        public Fragment getItem(int position) {
            position = position % itemCount;

            if (items != null) {
                try {
                    // The third argument is the real item index, which deleteListener later
                    // receives as its position.
                    AMFragment fragment = AMFragment.newInstance(items.get(position), layoutRes, position);
                    fragment.setOnItemDeleteListener(deleteListener);

                    return fragment;
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }

    }
}
