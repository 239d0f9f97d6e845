/*
 * Cycles a banner list through two stacked MarqueeTextView children, sliding one up and out while
 * the other rises in, every 20 seconds. setList prepares the list, start shows the first banner
 * and queues scrollTask, and the task reposts itself after each slide. The flipped flag swaps
 * which child leaves, and position tracks the banner now shown.
 */
package com.prisavan.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.prisavan.R;
import com.prisavan.bean.ViewPagerBanner;

import java.util.List;

public class ScrrollAndMarqueeTextView extends LinearLayout {

    private List<ViewPagerBanner> banners;
    private boolean flipped = false;
    private MarqueeTextView bannerView1, bannerView2;
    private Handler handler;
    /**
     * Index of the banner on screen; it reaches the repeated first entry at the end of the list
     * and is then reset to 0.
     */
    private int position = 0;
    private Runnable scrollTask;
    private int shiftDistance = 100;//文字移动距离
    private int translateAStart, translateAEnd, translateBStart, translateBEnd;//位移动画开始与结束值
    private boolean scrolling = false;

    public ScrrollAndMarqueeTextView(Context context) {
        this(context, null);
    }

    public ScrrollAndMarqueeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrrollAndMarqueeTextView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.widget_scroll_marquee_text_layout, this);
        bannerView1 = (MarqueeTextView) root.findViewById(R.id.tv_banner1);
        bannerView2 = (MarqueeTextView) root.findViewById(R.id.tv_banner2);
        handler = new Handler();
        scrollTask = new Runnable() {
            @Override
            public void run() {
                flipped = !flipped;
                //轮循到了最后一条,复位
                if (position == banners.size() - 1)
                    position = 0;
                // With banners A, B and the appended A: tick one shows A then B (position 1), tick
                // two shows B then A (position 2), tick three resets to 0 and shows A then B, so
                // the wrap looks like any other slide.
                if (flipped) {
                    bannerView1.setText(banners.get(position++).getScrollContent());
                    bannerView2.setText(banners.get(position).getScrollContent());
                } else {
                    bannerView2.setText(banners.get(position++).getScrollContent());
                    bannerView1.setText(banners.get(position).getScrollContent());
                }
                //bannerView1位移动画设置
                translateAStart = flipped ? 0 : shiftDistance;
                translateAEnd = flipped ? -shiftDistance : 0;
                // The leaving child moves from 0 to -100 pixels and the entering one from +100 to
                // 0, both over one second.
                ObjectAnimator.ofFloat(bannerView1, "translationY", translateAStart, translateAEnd).setDuration(1 * 1000).start();
                //bannerView2位移动画设置
                translateBStart = flipped ? shiftDistance : 0;
                translateBEnd = flipped ? 0 : -shiftDistance;
                ObjectAnimator.ofFloat(bannerView2, "translationY", translateBStart, translateBEnd).setDuration(1 * 1000).start();
                //20s自动再次播放
                handler.postDelayed(scrollTask, 20 * 1000);
            }
        };
    }

    public List<ViewPagerBanner> getList() {
        return banners;
    }

    /**
     * Keeps the caller's list and, if it holds two or more items, appends its first item again; a
     * one-item list is left as is and start will not scroll it.
     */
    public void setList(List<ViewPagerBanner> list) {
        this.banners = list;
        position = 0;
        if (list.size() > 1){
            list.add(list.get(0));
        }
    }

    public void start() {
        // Needs setList first, since it reads the list. The first tick comes 20 seconds later, and
        // setting scrolling stops a second call from queuing another; with one entry any queued
        // tick is cancelled instead.
        bannerView1.setText(banners.get(0).getScrollContent());
        if (banners.size() > 1) {
            if (!scrolling) {
                scrolling = true;
                handler.postDelayed(scrollTask, 20 * 1000);
            }
        } else {
            scrolling = false;
            handler.removeCallbacks(scrollTask);
        }
    }

    public int getPosition() {
        return position;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //重新显示时继续轮播
        if (scrolling) {
            // Removing before reposting leaves exactly one tick queued.
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, 20 * 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // scrolling is left true, so a later attach resumes the cycle.
        handler.removeCallbacks(scrollTask);
    }
}
